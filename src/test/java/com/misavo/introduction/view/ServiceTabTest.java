/*
 * Robolectric tests for the service tab and the screens it leads to: ServiceFragment hosted in a
 * bare AppCompatActivity, plus settings, nickname, profile and my-publications screens. Tests
 * start logged out by setting Token1 empty, or log in through TestSupport.login or
 * AccountTest.loginAs. The fragment follows login changes through an EventBus message and its own
 * lifecycle. Several tests change data on the test server, either through the screens or by
 * posting to its API directly. They then poll until the views or AppUtils.isLogin catch up. The
 * helpers start, set, confirm and get come from AccountTest.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.business.bean.MessageWrap;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.misavo.introduction.view.AccountTest.confirm;
import static com.misavo.introduction.view.AccountTest.get;
import static com.misavo.introduction.view.AccountTest.loginAs;
import static com.misavo.introduction.view.AccountTest.set;
import static com.misavo.introduction.view.AccountTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service tab, profile, my publications, settings. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static { TestSupport.SERVER.url(); }

    /**
     * Reads a TextView's text by id under any root view. It is used on both fragment views and
     * activity decor views.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent next() {
        // Reads from the application shadow rather than from a single activity, so it catches
        // starts made by any activity. Each call consumes the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void serviceTabAndLogOutFromSettings() {
        // An empty Token1 makes the tab start logged out, with the login tip visible.
        FrameDBUtils.setConfigValue("Token1", "");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceFragment f = ServiceFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View v = f.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_login_tip).getVisibility());
        assertTrue(text(v, R.id.tv_version).startsWith("V"));
        // The phone list fills asynchronously with three entries from the server.
        TestSupport.waitFor(() -> f.rvPhones.getAdapter().getItemCount() == 3);
        v.findViewById(R.id.iv_pub_qrcode).performClick();
        assertEquals("请用微信扫描二维码", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.tv_login_tip).performClick();
        // The login tip starts LoginActivity for a result, so the intent is read from the host's
        // for-result queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());

        TestSupport.login();
        // After logging in, the tab is told through a LOGINSUCCESS message on the default
        // EventBus. It then shows the account's nickname and hides the tip.
        EventBus.getDefault().post(MessageWrap.getInstance("LOGINSUCCESS"));
        TestSupport.waitFor(() -> text(v, R.id.tv_NickName).equals("示例游客"));
        assertEquals(View.GONE, v.findViewById(R.id.tv_login_tip).getVisibility());

        SettingActivity s = start(SettingActivity.class, "x", "");
        TestSupport.waitFor(() -> text(s.getWindow().getDecorView(), R.id.tv_support).contains("技术支持"));
        // The settings screen shows the same version text as the tab.
        assertEquals(text(v, R.id.tv_version), text(s.getWindow().getDecorView(), R.id.tv_version));
        s.findViewById(R.id.rl_sysm).performClick();
        // The instruction screen is built from the intent that the settings row fired.
        InstructionActivity ins = Robolectric.buildActivity(InstructionActivity.class, next()).setup().get();
        assertTrue(text(ins.getWindow().getDecorView(), R.id.tv_Instruction).startsWith("首页可查看"));
        s.findViewById(R.id.rl_yszc).performClick();
        Intent web = next();
        assertEquals("隐私政策", web.getStringExtra("title"));
        // WebLoadActivity is built from the privacy intent to check that it sets up.
        Robolectric.buildActivity(WebLoadActivity.class, web).setup();
        // Logging out needs the dialog confirmed. The app then returns to MainActivity, and the
        // still-attached fragment shows the login tip again.
        s.findViewById(R.id.rl_loginout).performClick();
        confirm();
        TestSupport.waitFor(() -> !AppUtils.isLogin());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        TestSupport.waitFor(() -> v.findViewById(R.id.tv_login_tip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void tabShowsTheNewNicknameWhenTheUserComesBack() throws Exception {
        loginAs("13911110009");
        // The host is kept as a controller so that it can be paused, stopped and restarted later.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ServiceFragment f = ServiceFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View v = f.getView();
        TestSupport.waitFor(() -> text(v, R.id.tv_NickName).equals("游客0009"));
        // The host is stopped before the rename screen opens. After restart().resume() the new
        // nickname must appear without the test posting any event.
        host.pause().stop();
        ChangeUserNameActivity a = start(ChangeUserNameActivity.class, "username", "游客0009");
        set(a, R.id.et_nickname, "新昵称");
        a.findViewById(R.id.btn_submit).performClick();
        confirm();
        // The test waits for the rename screen to finish after submit and confirm, then brings the
        // tab back.
        TestSupport.waitFor(a::isFinishing);
        host.restart().resume();
        TestSupport.waitFor(() -> text(v, R.id.tv_NickName).equals("新昵称"));
    }

    @Test
    public void profileAvatarFromCameraAndLogOut() throws Exception {
        loginAs("13911110007");
        PersonInfoDetailActivity a = start(PersonInfoDetailActivity.class, "x", "");
        TestSupport.waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_PhoneNumber).equals("13911110007"));
        // Tapping the avatar opens a sheet dialog. Its first option starts the camera for a
        // result.
        a.findViewById(R.id.iv_header).performClick();
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        sheet.getChildAt(0).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // No camera runs, so the test writes a few bytes to the file at Camerapath, the path the
        // activity chose, before answering RESULT_OK.
        try (OutputStream out = new FileOutputStream(new File(a.Camerapath))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        String token = FrameDBUtils.getConfigValue("Token1");
        // The avatar upload completes asynchronously. The user settings are polled until they hold
        // a /files/upload/ path, and any failed request counts as not yet.
        TestSupport.waitFor(() -> {
            try { return get("GetUserSettings?Token=" + token).contains("/files/upload/"); } catch (Exception e) { return false; }
        });
        a.findViewById(R.id.rl_loginout).performClick();
        confirm();
        TestSupport.waitFor(() -> !AppUtils.isLogin());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myPublicationsPageByPage() throws Exception {
        loginAs("13911110008");
        // Eleven posts go straight to PublishSence as form data with this user's token, one more
        // than a page of 10.
        for (int i = 1; i <= 11; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.SERVER.url() + "/api/PublishSence").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("Token=" + FrameDBUtils.getConfigValue("Token1") + "&Theme=post" + i).getBytes(StandardCharsets.UTF_8));
            // Asking for the response makes HttpURLConnection send the request, and closing it
            // ends the exchange.
            c.getInputStream().close();
        }
        MyPublishListActivity a = start(MyPublishListActivity.class, "x", "");
        // The first page holds 10 posts, while tv_total reports all 11.
        TestSupport.waitFor(() -> a.mList.size() == 10);
        assertEquals("11", text(a.getWindow().getDecorView(), R.id.tv_total));
        ListView list = a.findViewById(R.id.list);
        // The last row is selected, then SCROLL_STATE_IDLE is reported by hand because no real
        // scroll gesture happens. Seeing the last row while idle loads page 2.
        list.setSelection(list.getCount() - 1);
        TestSupport.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor(() -> a.mList.size() == 11);
        // Position 0 opens FindDetailActivity with the first loaded item's RowGuid.
        list.performItemClick(null, 0, 0);
        Intent detail = next();
        assertEquals(FindDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(a.mList.get(0).RowGuid, detail.getStringExtra("RowGuid"));
    }
}
