package com.misavo.introduction.database;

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
        assertNotEquals("abc-123", new String(FrameDBUtils.getConfigBlob("Token1")));
        assertEquals("abc-123", FrameDBUtils.getConfigValue("Token1"));

        FrameDBUtils.deleteConfigValue("Token1");
        assertEquals("", FrameDBUtils.getConfigValue("Token1"));
    }

    @Test
    public void keyNeverStoredReadsEmpty() {
        assertEquals("", FrameDBUtils.getConfigValue("search_history_key"));
    }
}
