/*
 * Robolectric tests of app start-up and self-update. On first run InitActivity shows a terms
 * dialog, asks for Config.PERMISSION_All and, after a two-second delay, opens MainActivity. If the
 * permissions are refused, it sends the user to the app's system settings page instead.
 * MainActivity compares the server's version and may show UpdateTipDialog, whose button starts
 * UpdateService to download the package, post a notification and stop itself. The first-run flag
 * is the showtip config value. The last test covers the two-second double-back exit.
 */
package com.misavo.introduction.view;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.misavo.introduction.TestSupport;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.service.UpdateService;
import com.misavo.introduction.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        TestSupport.SERVER.url();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /** MainActivity stays on the event bus until it is destroyed (by the rule). */
    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper by two seconds, the delay InitActivity waits before moving on.
     * Returns the next started activity, or null if none started.
     */
    private Intent afterTwoSeconds(InitActivity init) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(init).getNextStartedActivity();
    }

    private void answerPermissions(InitActivity init, int result) {
        // Confirms that the request used REQUESTCODE_PERMISSION_All, then answers every permission
        // with the same result.
        assertEquals(Config.REQUESTCODE_PERMISSION_All, shadowOf(init).getLastRequestedPermission().requestCode);
        // Drops the start recorded for the permission request itself, so that afterTwoSeconds sees
        // only what InitActivity starts next.
        shadowOf(init).getNextStartedActivity();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // On a grant, the application shadow also marks the permissions as held, so later
            // checks find them granted.
            shadowOf(app).grantPermissions(Config.PERMISSION_All);
        }
        int[] results = new int[Config.PERMISSION_All.length];
        java.util.Arrays.fill(results, result);
        init.onRequestPermissionsResult(Config.REQUESTCODE_PERMISSION_All, Config.PERMISSION_All, results);
    }

    @Test
    public void firstRunAsksForTermsAndPermissionsThenOpensMain() {
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the terms stores showtip as "1" once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", FrameDBUtils.getConfigValue("showtip"));
        answerPermissions(init, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), afterTwoSeconds(init).getComponent().getClassName());
        // After two seconds MainActivity is started and InitActivity finishes.
        assertTrue(init.isFinishing());
    }

    @Test
    public void laterRunOpensMainWithoutDialog() {
        // With showtip already set and the permissions already held, neither the dialog nor a
        // permission answer is needed.
        FrameDBUtils.setConfigValue("showtip", "1");
        shadowOf(app).grantPermissions(Config.PERMISSION_All);
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), afterTwoSeconds(init).getComponent().getClassName());
    }

    @Test
    public void refusedStorageLeadsToSettingsNotMain() {
        FrameDBUtils.setConfigValue("showtip", "1");
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Every permission is denied. The resulting dialog's positive button opens the app-details
        // settings page and finishes InitActivity, and nothing starts after two seconds.
        answerPermissions(init, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("在设置-应用权限中开启权限,以正常使用功能", ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(init).getNextStartedActivity().getAction());
        assertTrue(init.isFinishing());
        assertNull(afterTwoSeconds(init));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        MainActivity main = startMain();
        // The update dialog appears asynchronously once MainActivity has the server's version,
        // 1.1.0 in the stub data.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
        UpdateTipDialog dialog = (UpdateTipDialog) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
        assertTrue(dialog.tv_content.getText().toString().startsWith("发现新版本1.1.0"));
        dialog.btn_update.performClick();
        Intent start;
        // Other services may be started first, so the queue is drained until UpdateService's start
        // intent turns up.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!UpdateService.class.getName().equals(start.getComponent().getClassName()));
        assertEquals(TestSupport.SERVER.url() + "/files/app-update.apk", start.getStringExtra(UpdateTipDialog.KEY_DOWNLOAD_URL));

        // The service is built from that same intent and run with start id 1.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        File apk = new File(app.getExternalCacheDir(), "updated.apk");
        // Polls the foreground notification until its title reads 下载完成.
        TestSupport.waitFor(() -> "下载完成".equals(title(shadowOf(service).getLastForegroundNotification())));
        assertTrue(apk.length() > 0);
        // The notification's tap intent installs the package through a content URI, and the bytes
        // behind that URI equal the served APK file.
        Intent install = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/app-update.apk")), in.readAllBytes());
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2)); // a restart after a kill
    }

    @Test
    public void failedUpdateDownloadEndsTheService() {
        // Points at a file that the test server does not have.
        Intent start = new Intent().putExtra(UpdateTipDialog.KEY_DOWNLOAD_URL, TestSupport.SERVER.url() + "/files/missing.apk");
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        // The service stops itself, shows the toast 下载失败！ and leaves no notification behind.
        TestSupport.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("下载失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    private static String title(Notification n) {
        // Returns null while there is no foreground notification yet, so the download poll keeps
        // waiting instead of throwing.
        return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void noUpdateDialogWhenServerVersionIsNotNewer() throws Exception {
        // Serves the park data with its Version 1.1.0 replaced by 1.0.4. The replacement only
        // happens if the file contains that exact text.
        TestSupport.withServer(Files.readString(Paths.get("stubs/server/park-data.json"))
                .replace("\"Version\": \"1.1.0\", \"url\"", "\"Version\": \"1.0.4\", \"url\""), () -> {
            MainActivity main = startMain();
            // There is no event to wait for, so the test sleeps 1.5 seconds and drains the main
            // looper before checking that no dialog was added.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("update_dialog"));
        });
    }

    @Test
    public void doubleBackLeavesOnlyWithinTwoSeconds() throws InterruptedException {
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows 再按一次退出程序 and does not finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.showedToast("再按一次退出程序"));
        assertFalse(main.isFinishing());
        // Sleeping 2.1 seconds lets the two-second window lapse, so the next press counts as a
        // first press again: a second toast, and still no finish.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A press right after that falls inside the window and finishes MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
