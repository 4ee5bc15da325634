/*
 * Robolectric tests that drive the plant-code scanning screens against the test server. The first
 * test feeds a decoded code straight into ScanCaptureActivity's success callback and checks the
 * result the activity returns. It then opens ScanCodeDetailActivity for that code and reads the
 * server's GetTwoCodeCount response over plain HTTP. The second test opens the code list from the
 * scanner's ll_ewm button, pages it to its end and opens the first entry. Both tests poll with
 * TestSupport.waitFor because the screens fill themselves asynchronously.
 */
package com.misavo.introduction.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.business.widget.scan.ScanCaptureActivity;
import com.misavo.introduction.ui.NoLoadingMoreView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static {
        // Calls TestSupport.SERVER.url() once when the class loads, before the rule or any test
        // runs, and discards the result.
        TestSupport.SERVER.url();
    }

    @Test
    public void scanPlantCodeAndReadItsDetail() throws Exception {
        // The user is logged in and the camera permission is granted before the activity is built,
        // so setup() already finds the permission held.
        TestSupport.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCaptureActivity scan = Robolectric.buildActivity(ScanCaptureActivity.class).setup().get();
        // what the scanner view hands its delegate after decoding a plant sign
        scan.onScanQRCodeSuccess("RowGuid=plant-02");
        // The activity hands the decoded text back to its caller unchanged, together with
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("RowGuid=plant-02", shadowOf(scan).getResultIntent().getStringExtra(ScanCaptureActivity.SCAN_RESULT));

        // The detail screen is opened directly with the code's RowGuid, the same extra the list
        // screen sends on click, plus an empty ViewTitle.
        Intent open = new Intent().putExtra("RowGuid", "plant-02").putExtra("ViewTitle", "");
        ScanCodeDetailActivity detail = Robolectric.buildActivity(ScanCodeDetailActivity.class, open).setup().get();
        TextView location = detail.findViewById(R.id.tv_location);
        // The location text arrives asynchronously. Once it is non-empty, the content view is
        // checked without another wait.
        TestSupport.waitFor(() -> location.getText().length() > 0);
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().length() > 0);
        // The server is read outside the app to check that its count response lists plant-02 after
        // the detail screen has loaded.
        try (InputStream in = new URL(TestSupport.SERVER.url() + "/api/GetTwoCodeCount?Token=demo-token").openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("plant-02"));
        }
    }

    @Test
    public void browsePlantCodesPageByPageAndOpenOne() {
        ScanCaptureActivity scan = Robolectric.buildActivity(ScanCaptureActivity.class).setup().get();
        // Clicking ll_ewm starts the list screen, and the intent it fires is replayed into a real
        // ScanCodeListActicity.
        scan.findViewById(R.id.ll_ewm).performClick();
        Intent list = shadowOf(scan).getNextStartedActivity();
        ScanCodeListActicity activity = Robolectric.buildActivity(ScanCodeListActicity.class, list).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        // 11 rows are the 10 codes of the first page plus one trailing footer row.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 11);

        // Scrolling to the last row and then advancing the main looper two seconds lets the list
        // reach its end and ask for page 2.
        rv.smoothScrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the second page has 3 of 10: paging ends with the no-more footer
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 14);
        // After page 2, the 10 + 3 codes fill positions 0 to 12, so the footer sits at position
        // 13.
        rv.scrollToPosition(13);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(13) != null);
        assertTrue(rv.findViewHolderForAdapterPosition(13).itemView instanceof NoLoadingMoreView);

        // Back at the top, row 0 is plant-01, and clicking it must start the detail screen with
        // that RowGuid.
        rv.scrollToPosition(0);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("plant-01", next.getStringExtra("RowGuid"));
    }
}
