/*
 * A greenDAO entity holding one local setting. A string key names the setting and a byte array
 * stores its value.
 */
package com.misavo.introduction.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One local setting: its name and its (encrypted) bytes.
 */
@Entity
public class KeyValue {
    /**
     * The key is the primary key, so there is at most one row per setting name.
     */
    @Id
    private String key;
    private byte[] value;

    public KeyValue() {
    }

    public KeyValue(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
