/*
 * Stores string settings in a SQLite key-value table, encrypting each value with AESUtil using its
 * own key, and falls back to plaintext when encryption or decryption fails. All reads and writes
 * go through the session from AppApplication. When that session is null or the key is empty,
 * writes are dropped and getConfigBlob returns null. Every method is synchronized on the class, so
 * calls from different threads run one at a time.
 */
package com.misavo.introduction.database;

import android.text.TextUtils;

import com.misavo.introduction.application.AppApplication;
import com.misavo.introduction.database.bean.KeyValue;
import com.misavo.introduction.db.DaoSession;
import com.misavo.introduction.sercurity.AESUtil;

/**
 * 本地数据(SQLite)读写 key-value 对
 */
public class FrameDBUtils {
    public synchronized static void setConfigValue(String key, String value) {
        String pswEncode = null;
        try {
            pswEncode = AESUtil.encryptData(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(pswEncode)) {
                // When encryption throws or yields nothing, the value is stored exactly as given.
                pswEncode = value;
            }
            // Bytes use the platform default charset, and getConfigValue decodes with the same
            // default.
            setConfigBlob(key, pswEncode.getBytes());
        }
    }

    public synchronized static String getConfigValue(String key) {
        String securityStr, encodeString;
        byte[] bpw = getConfigBlob(key);
        encodeString = "";
        if (bpw != null) {
            encodeString = new String(bpw);
        }

        try {
            securityStr = AESUtil.decryptData(key, encodeString);
        } catch (Exception e) {
            // When decryption throws, the stored text is returned unchanged, which matches the
            // plaintext that setConfigValue writes when encryption fails.
            securityStr = encodeString;
            e.printStackTrace();
        }
        return securityStr;
    }

    private synchronized static void setConfigBlob(String key, byte[] value) {
        if (!TextUtils.isEmpty(key)) {
            DaoSession daoSession = AppApplication.getDaoSession();
            if (daoSession != null) {
                KeyValue keyValue = new KeyValue();
                keyValue.setKey(key);
                keyValue.setValue(value);
                // Replaces any earlier row with the same key, so each key holds a single value.
                daoSession.insertOrReplace(keyValue);
            }

        }
    }

    public synchronized static byte[] getConfigBlob(String key) {
        if (!TextUtils.isEmpty(key)) {
            DaoSession daoSession = AppApplication.getDaoSession();
            if (daoSession != null) {
                KeyValue keyValue = daoSession.load(KeyValue.class, key);
                if (keyValue != null) {
                    return keyValue.getValue();
                }
            }
        }
        return null;
    }

    public synchronized static void deleteConfigValue(String key) {
        if (!TextUtils.isEmpty(key)) {
            DaoSession daoSession = AppApplication.getDaoSession();
            if (daoSession != null) {
                // Deletes the row directly through the KeyValue DAO by its key.
                daoSession.getKeyValueDao().deleteByKey(key);
            }
        }
    }
}
