/*
 * Contract for screens that show or hide a loading state and report an error message.
 */
package com.misavo.introduction.base;

/**
 * 所有界面的基础接口
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String msg);
}
