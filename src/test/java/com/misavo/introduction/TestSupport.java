package com.misavo.introduction;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.net.ApiRetrofit;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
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

    /** What runs against a server of its own (see withServer). */
    public interface Body {
        void run() throws Exception;
    }

    /** Runs body with the app's API pointed at a stand-in server of its own, started on data (park-data.json's text). */
    public static void withServer(String data, Body body) throws Exception {
        Path dir = Files.createTempDirectory("park");
        Files.writeString(dir.resolve("park-data.json"), data);
        System.setProperty("park.data.dir", dir.toString());
        ParkServer server = ParkServer.start(0);
        System.clearProperty("park.data.dir");
        String base = ApiRetrofit.baseurl;
        ApiRetrofit.baseurl = server.url() + "/api/";
        try {
            body.run();
        } finally {
            ApiRetrofit.baseurl = base;
            server.stop();
        }
    }

    /** The preset visitor of the stand-in server's data. */
    public static void login() {
        FrameDBUtils.setConfigValue("Token1", "demo-token");
    }

    /**
     * A rule that keeps what a test leaves out of the next one. Before each test, the support
     * FileProvider forgets the roots it read (it keeps them for the JVM, while Robolectric gives
     * each test new app folders). After it, each activity the test left running is ended, as
     * leaving it would (pause, stop, destroy, window removed): a window left attached is laid out
     * by work still in flight (an image that arrives, a late response) when that work reaches the
     * main looper while Robolectric sets up the next test, before that test has an
     * ActivityThread, and TextView's onMeasure then throws.
     */
    public static TestRule isolation() {
        Map<Activity, Integer> running = new LinkedHashMap<>(); // 1 created, 2 started, 3 resumed
        Application.ActivityLifecycleCallbacks track = new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { running.put(a, 1); }
            public void onActivityStarted(Activity a) { running.put(a, 2); }
            public void onActivityResumed(Activity a) { running.put(a, 3); }
            public void onActivityPaused(Activity a) { running.put(a, 2); }
            public void onActivityStopped(Activity a) { running.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { running.remove(a); }
        };
        return new ExternalResource() {
            @Override
            protected void before() {
                ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
                RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(track);
            }

            @Override
            protected void after() {
                Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
                for (Map.Entry<Activity, Integer> e : new ArrayList<>(running.entrySet())) {
                    Activity a = e.getKey();
                    if (e.getValue() == 3) instrumentation.callActivityOnPause(a);
                    if (e.getValue() >= 2) instrumentation.callActivityOnStop(a);
                    instrumentation.callActivityOnDestroy(a);
                    View decor = a.getWindow().peekDecorView();
                    if (decor != null && decor.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(decor);
                }
                RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(track);
            }
        };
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
