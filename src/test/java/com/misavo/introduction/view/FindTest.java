/*
 * Exercises the posts grid and its detail screen under Robolectric against the shared test server.
 * openFind hosts FindFragment in a bare AppCompatActivity and waits until the grid has items. item
 * forces a layout so a row's view holder exists, and openPost taps a row's image and builds the
 * detail activity from the intent the host started. The tests cover browsing, reading, liking,
 * sharing, publishing and the checks made before a post is sent.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.database.FrameDBUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    /**
     * Set by every openFind call and read by openPost and the publish tests. A second openFind
     * replaces it, so openPost reads intents from the newest host.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        TestSupport.SERVER.url();
        // Each test starts logged out. Tests that publish log in through TestSupport.login.
        FrameDBUtils.setConfigValue("Token1", "");
    }

    private RecyclerView openFind() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FindFragment.newInstance()).commitNow();
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        // Returns only after the adapter has at least one item, so callers can index row 0.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return grid;
    }

    /** The laid-out row view at a position. */
    private static View item(RecyclerView list, int position) {
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at a fixed 1080x4000 first. A row outside that area has no holder, and the lookup
        // then returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a post's detail from the grid, loaded. */
    private FindDetailActivity openPost(RecyclerView grid, int position) {
        item(grid, position).findViewById(R.id.image_item).performClick();
        // The click only records the start intent. The detail activity is built here from that
        // intent.
        FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A non-empty nickname shows that the detail data has loaded from the server.
        TestSupport.waitFor(() -> text(detail, R.id.tv_NickName).length() > 0);
        return detail;
    }

    @Test
    public void browsePosts() {
        RecyclerView grid = openFind();
        assertTrue(grid.getAdapter().getItemCount() >= 3);
        // The last row is expected to be the post with this known title and author.
        View row = item(grid, grid.getAdapter().getItemCount() - 1);
        assertEquals("观鸟塔远眺", ((TextView) row.findViewById(R.id.name_item)).getText().toString());
        assertEquals("游客102", ((TextView) row.findViewById(R.id.tv_NickName)).getText().toString());
    }

    @Test
    public void viewPost() {
        RecyclerView grid = openFind();
        FindDetailActivity detail = openPost(grid, grid.getAdapter().getItemCount() - 1);
        assertEquals("游客102", text(detail, R.id.tv_NickName));
        assertEquals("一群白鹭", text(detail, R.id.tv_Description));
        // The like label is an empty heart, a space, then a count.
        assertTrue(text(detail, R.id.iv_zan).matches("♡ \\d+"));
        assertTrue(Integer.parseInt(text(detail, R.id.tv_read)) >= 15);
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_image)).getChildCount());
    }

    @Test
    public void publishScene() throws Exception {
        // Publishing requires a logged-in user.
        TestSupport.login();
        RecyclerView grid = openFind();
        host.findViewById(R.id.ib_add).performClick();
        // The add button starts the publish screen for a result. The request intent is kept so the
        // result can be delivered back to the host later.
        ShadowActivity.IntentForResult toPublish = shadowOf(host).getNextStartedActivityForResult();
        PublishSenceActivity pub = Robolectric.buildActivity(PublishSenceActivity.class, toPublish.intent).setup().get();
        TestSupport.waitFor(() -> text(pub, R.id.tv_nickname).equals("示例游客"));
        ((TextView) pub.findViewById(R.id.tv_title)).setText("夕阳");
        ((TextView) pub.findViewById(R.id.tv_dd)).setText("湖面的晚霞");
        // Row 0 of the picture list is tapped to start the picker for a result.
        item(pub.findViewById(R.id.recycler), 0).findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pub).getNextStartedActivityForResult();
        // A ClipData with two items is returned as the pick, so the counter reads 2/5.
        ClipData clip = ClipData.newRawUri("", picture());
        clip.addItem(new ClipData.Item(picture()));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(pub).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("2/5", text(pub, R.id.tv_num));
        pub.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(pub::isFinishing);
        assertEquals("上传美图成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());

        // Delivering RESULT_OK to the host makes the grid load again with the new post in row 0.
        shadowOf(host).receiveResult(toPublish.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "夕阳".equals(((TextView) item(grid, 0).findViewById(R.id.name_item)).getText().toString()));
        FindDetailActivity detail = openPost(grid, 0);
        assertEquals("湖面的晚霞", text(detail, R.id.tv_Description));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.ll_image)).getChildCount());
        MyPublishListActivity mine = Robolectric.buildActivity(MyPublishListActivity.class).setup().get();
        // The user's own list must also show the new post first.
        TestSupport.waitFor(() -> !mine.mList.isEmpty());
        assertEquals("夕阳", mine.mList.get(0).Theme);
    }

    /**
     * Copies a PNG from the app's resources to a temp file, so the picker result points at a real
     * file.
     */
    private static Uri picture() throws Exception {
        File f = File.createTempFile("pick", ".png");
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/ic_default_rect_port.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(f);
    }

    @Test
    public void likeContent() {
        FindDetailActivity detail = openPost(openFind(), 0);
        // substring(2) drops the heart and the space, so "♡ 7" gives 7.
        int before = Integer.parseInt(text(detail, R.id.iv_zan).substring(2));
        detail.findViewById(R.id.iv_zan).performClick();
        // After a like, the label shows a filled heart and a count one higher.
        TestSupport.waitFor(() -> text(detail, R.id.iv_zan).equals("♥ " + (before + 1)));
        // A freshly opened detail shows the raised count with the empty heart again.
        FindDetailActivity again = openPost(openFind(), 0);
        assertEquals("♡ " + (before + 1), text(again, R.id.iv_zan));
    }

    @Test
    public void shareContent() {
        FindDetailActivity detail = openPost(openFind(), 0);
        detail.findViewById(R.id.ll_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent checked below.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String title = send.getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(title.length() > 0 && send.getStringExtra(Intent.EXTRA_TEXT).contains(title));
        // The shared text must hold the title and a link under the server's /gis/ path.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(TestSupport.SERVER.url() + "/gis/"));
    }

    @Test
    public void publishRules() {
        openFind();
        host.findViewById(R.id.ib_add).performClick();
        // When logged out, the add button opens the login screen instead of the publish screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login();
        PublishSenceActivity pub = Robolectric.buildActivity(PublishSenceActivity.class).setup().get();
        View submit = pub.findViewById(R.id.btn_submit);
        // The checks run in order: theme, picture caption, pictures. Each toast is asserted right
        // after the click with no wait, so no server call happens before them.
        submit.performClick();
        assertEquals("请填写主题", ShadowToast.getTextOfLatestToast());
        ((TextView) pub.findViewById(R.id.tv_title)).setText("夕阳");
        submit.performClick();
        assertEquals("请填写图片说明", ShadowToast.getTextOfLatestToast());
        ((TextView) pub.findViewById(R.id.tv_dd)).setText("晚霞");
        submit.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }
}
