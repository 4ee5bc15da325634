/*
 * Runs the app from launch to its main screen as a single Robolectric test and saves screenshots
 * along the way. The static block sets park.server before the test touches Config, starting an
 * in-process ParkServer unless a server is already named. The test goes through InitActivity, its
 * optional terms dialog and its permission request. It then takes the MainActivity intent that
 * InitActivity started, builds that activity, closes an optional update dialog and clicks each tab
 * in turn. idle mixes real-time sleeps with steps of the paused main looper, so network replies
 * can arrive between steps.
 */
package com.misavo.introduction;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.misavo.introduction.util.Config;
import com.misavo.introduction.view.InitActivity;
import com.misavo.introduction.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import parkserver.ParkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in server unless the setting "park.server" names
 * one, launches the launcher activity in Robolectric, accepts the terms and grants the permissions
 * as a user would, lands on MainActivity, shows each of its five tabs, and writes a PNG of each
 * screen it shows into target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    static {
        if (System.getProperty("park.server") == null) {
            try {
                // ParkServer.start is given port 0, and the url it reports becomes the server
                // setting for the whole JVM.
                System.setProperty("park.server", ParkServer.start(0).url());
            } catch (Exception e) {
                // Wrapped so a failed start stops the class from loading at all.
                throw new IllegalStateException(e);
            }
        }
    }

    private final File dir = new File("target/screenshots");

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        shot(init.getWindow().getDecorView(), "1-start");
        // Null when InitActivity showed no dialog, in which case the terms step is skipped.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        if (terms != null) {
            shot(terms.getWindow().getDecorView(), "2-terms");
            terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // idle(0) still runs one 100 ms looper step, only without sleeping.
            idle(0);
        }
        // Grants exactly what InitActivity last asked for, whatever that list is.
        String[] asked = shadowOf(init).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand with Config's request code, as though the user had
        // allowed everything.
        init.onRequestPermissionsResult(Config.REQUESTCODE_PERMISSION_All, asked, granted);
        idle(2000);
        Intent next;
        // Skips other started activities until MainActivity turns up. If none is started, next
        // becomes null and the loop throws a NullPointerException.
        do {
            next = shadowOf(init).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(next.getComponent().getClassName()));

        // Built from the captured intent, so MainActivity gets the same extras InitActivity gave
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(3000);
        // Null when no dialog with the tag update_dialog was added, in which case this step is
        // skipped.
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update_dialog");
        if (update != null) {
            shot(update.getDialog().getWindow().getDecorView(), "3-update");
            update.getDialog().findViewById(R.id.btn_ignore).performClick();
            idle(0);
        }
        // Tab ids and names share indices; with i running from 0 to 4, the screenshots are
        // numbered 4 to 8, after the first three.
        int[] tabs = {R.id.rb_recommend, R.id.rb_introduction, R.id.ll_play, R.id.rb_find, R.id.rb_service};
        String[] names = {"recommend", "introduction", "play", "find", "service"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle(3000);
            shot(main.getWindow().getDecorView(), (4 + i) + "-tab-" + names[i]);
        }
        System.out.println("Screenshots in " + dir.getAbsolutePath());
    }

    /** Lets the app's network calls (real time) and the main looper (paused clock) run. */
    private static void idle(long millis) throws InterruptedException {
        // Steps of 100 ms: idle(3000) runs 31 looper steps (t = 0 to 3000) and sleeps about 3.1 s
        // in all.
        for (long t = 0; t <= millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(millis == 0 ? 0 : 100);
        }
    }

    private void shot(View view, String name) throws Exception {
        // At least 1 by 1, because a view that was never laid out reports zero size and
        // createBitmap rejects zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 makes no difference to the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + name + ".png");
    }
}
