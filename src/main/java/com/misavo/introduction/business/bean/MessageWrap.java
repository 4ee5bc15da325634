package com.misavo.introduction.business.bean;

/**
 * EventBus 消息，如登录成功 "LOGINSUCCESS"
 */
public class MessageWrap {
    /**
     * A single string message; a new object is made on each getInstance call.
     */
    public final String message;

    private MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        return new MessageWrap(message);
    }
}
