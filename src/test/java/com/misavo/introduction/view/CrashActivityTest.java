/*
 * Checks the crash path under Robolectric. Calling the default uncaught-exception handler must
 * start CrashActivity with the exception text in the extra_errors extra. The test then builds
 * CrashActivity from that same intent, checks the title of its dialog, taps ntv_look and reads the
 * stack trace from the newest dialog.
 */
package com.misavo.introduction.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashActivityTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    @Test
    public void uncaughtExceptionOpensCrashReport() {
        // The handler is called directly on the test thread, so no real thread dies. The exception
        // message "boom" must appear in the report.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("extra_errors").contains("IllegalStateException: boom"));

        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("公园导览 遇到了问题", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.ntv_look).performClick();
        // The tap opens a second dialog, so the report is read from the newest dialog, not from
        // the one held above.
        String report = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
        assertTrue(report.contains("Stack trace:") && report.contains("boom"));
    }
}
