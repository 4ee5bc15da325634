package com.misavo.introduction;

import android.os.Looper;

import com.misavo.introduction.database.FrameDBUtils;

import java.util.function.BooleanSupplier;

import parkserver.ParkServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in park server in-process on a free port and points the app's setting
 * ("park.server") at it; waits for what the app does on its io thread and main looper.
 */
public final class TestSupport {
    public static final ParkServer SERVER;

    static {
        try {
            SERVER = ParkServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("park.server", SERVER.url());
    }

    private TestSupport() {
    }

    /** The preset visitor of the stand-in server's data. */
    public static void login() {
        FrameDBUtils.setConfigValue("Token1", "demo-token");
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }
}
