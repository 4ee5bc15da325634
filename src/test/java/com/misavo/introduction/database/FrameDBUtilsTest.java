/*
 * Checks the FrameDBUtils config store under Robolectric. A value written with setConfigValue is
 * stored as a blob whose bytes differ from its text, but getConfigValue returns the text, and
 * deleting the key makes reads return the empty string. A row written straight through the DAO
 * session with plain bytes reads back unchanged, and a key never written reads as empty.
 */
package com.misavo.introduction.database;

import com.misavo.introduction.application.AppApplication;
import com.misavo.introduction.database.bean.KeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class FrameDBUtilsTest {

    @Test
    public void storesEncryptedReadsBackAndDeletes() {
        FrameDBUtils.setConfigValue("Token1", "abc-123");
        // Turning the raw blob into a string shows that the stored bytes are not the plain text;
        // the next assert shows that getConfigValue reverses the change.
        assertNotEquals("abc-123", new String(FrameDBUtils.getConfigBlob("Token1")));
        assertEquals("abc-123", FrameDBUtils.getConfigValue("Token1"));

        FrameDBUtils.deleteConfigValue("Token1");
        assertEquals("", FrameDBUtils.getConfigValue("Token1"));
    }

    /** Text stored plain (as when encryption fails) that does not decrypt reads back as stored. */
    @Test
    public void textThatDoesNotDecryptReadsBackAsStored() {
        KeyValue plain = new KeyValue();
        plain.setKey("showtip");
        plain.setValue("10".getBytes());
        // insertOrReplace skips FrameDBUtils, so the row holds the raw bytes of "10" with no
        // encoding step.
        AppApplication.getDaoSession().insertOrReplace(plain);
        assertEquals("10", FrameDBUtils.getConfigValue("showtip"));
    }

    @Test
    public void keyNeverStoredReadsEmpty() {
        assertEquals("", FrameDBUtils.getConfigValue("search_history_key"));
    }
}
