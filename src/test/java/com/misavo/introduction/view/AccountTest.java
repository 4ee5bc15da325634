/*
 * Drives the account screens under Robolectric against the shared TestSupport server:
 * phone-and-code login, the second login button, nickname, phone number, scanned plants and
 * feedback. The helpers start an activity with one extra, click a view and wait for a given toast,
 * fill an EditText, and press the positive button of the newest AlertDialog. loginAs and get call
 * the server directly over HTTP, so a test can create a logged-in user or check state on the
 * server without the UI. Whether a screen sees a logged-in user depends on the stored Token1
 * value.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.misavo.introduction.R;
import com.misavo.introduction.TestSupport;
import com.misavo.introduction.business.bean.MessageWrap;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, WeChat login, nickname, phone number, scanned plants, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TestRule isolation = TestSupport.isolation();

    static final String SERVER = TestSupport.SERVER.url();
    /**
     * Holds the last MessageWrap posted while this test is registered with EventBus.
     */
    MessageWrap posted;

    @Subscribe
    public void onMessage(MessageWrap m) {
        posted = m;
    }

    /**
     * setup runs the activity through create, start and resume. Tests that need no extra pass a
     * dummy key.
     */
    static <T extends Activity> T start(Class<T> c, String key, String value) {
        return Robolectric.buildActivity(c, new Intent().putExtra(key, value)).setup().get();
    }

    /**
     * The wait ends only when the newest toast equals the expected text, so an earlier toast with
     * different text does not satisfy it.
     */
    static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Presses the positive button of whichever dialog was shown last. The cast throws if that
     * dialog is not a support AlertDialog.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs a new phone user in on the server and stores the token. */
    static void loginAs(String phone) throws Exception {
        get("GetRegisterCode?PhoneNumber=" + phone);
        // The code is read back from the test server instead of from a message, so it matches the
        // code just requested for this number.
        String r = get("TestRegisterCode?PhoneNumber=" + phone + "&RegisterCode=" + TestSupport.SERVER.codeFor(phone));
        // Takes data.Token from the JSON reply and stores it under Token1, the key these tests
        // clear to start logged out. A reply without data or Token throws here.
        FrameDBUtils.setConfigValue("Token1", JsonParser.parseString(r).getAsJsonObject().getAsJsonObject("data").get("Token").getAsString());
    }

    static String get(String path) throws Exception {
        try (Scanner s = new Scanner(new URL(SERVER + "/api/" + path).openStream(), "UTF-8")) {
            // With \A as the delimiter, next() returns the whole response body as one token.
            // try-with-resources closes the scanner and, with it, the stream.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void logInByPhoneAndCode() {
        // An empty token starts the screen logged out.
        FrameDBUtils.setConfigValue("Token1", "");
        LoginActivity a = start(LoginActivity.class, "x", "");
        // The clicks trace the login checks in order: code empty, then phone empty, then phone
        // format. The send button checks only the phone.
        click(a, R.id.btn_login, "请输入验证码");
        set(a, R.id.et_yzm, "1");
        click(a, R.id.btn_login, "请填写手机号码");
        set(a, R.id.et_phone, "123");
        click(a, R.id.btn_login, "请填写正确的手机号码");
        click(a, R.id.btn_send, "请填写正确的手机号码");
        set(a, R.id.et_phone, "");
        click(a, R.id.btn_send, "请填写手机号码");

        set(a, R.id.et_phone, "13911110001");
        // A valid number gets a code from the server and starts the button's countdown, which
        // shows 60 seconds first.
        click(a, R.id.btn_send, "发送成功");
        Button send = a.findViewById(R.id.btn_send);
        TestSupport.waitFor(() -> send.getText().toString().equals("60秒后重发"));
        set(a, R.id.et_yzm, TestSupport.SERVER.codeFor("13911110001"));
        // The test registers with EventBus only around the login click, so posted can only hold an
        // event from this login.
        EventBus.getDefault().register(this);
        a.findViewById(R.id.btn_login).performClick();
        TestSupport.waitFor(a::isFinishing);
        EventBus.getDefault().unregister(this);
        assertEquals("LOGINSUCCESS", posted.message);
        // A successful login finishes the screen with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(AppUtils.isLogin());
    }

    @Test
    public void logInWithWeChat() {
        FrameDBUtils.setConfigValue("Token1", "");
        LoginActivity a = start(LoginActivity.class, "x", "");
        // This button ends in a logged-in user and a finished screen without any code being typed.
        a.findViewById(R.id.ibt_wechat).performClick();
        TestSupport.waitFor(a::isFinishing);
        assertTrue(AppUtils.isLogin());
    }

    @Test
    public void changeNickname() throws Exception {
        loginAs("13911110002");
        ChangeUserNameActivity a = start(ChangeUserNameActivity.class, "username", "游客0002");
        set(a, R.id.et_nickname, "  ");
        click(a, R.id.btn_submit, "用户名需填写");
        set(a, R.id.et_nickname, "新名字");
        a.findViewById(R.id.btn_submit).performClick();
        // Submit opens a confirmation dialog first. The change is sent only after the positive
        // button is pressed.
        confirm();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("更改成功！", ShadowToast.getTextOfLatestToast());
        // Reading the settings back from the server with the stored token shows the name was saved
        // there, not only shown on screen.
        assertTrue(get("GetUserSettings?Token=" + FrameDBUtils.getConfigValue("Token1")).contains("新名字"));
    }

    @Test
    public void changePhoneNumberWithCode() throws Exception {
        loginAs("13911110003");
        ChangePhoneNumberActivity a = start(ChangePhoneNumberActivity.class, "phonenumber", "");
        // Getting a code needs a filled, well-formed new number. Submit checks that the number is
        // filled, then that the code is filled, then the number format.
        click(a, R.id.tv_getCode, "新手机号需填写");
        click(a, R.id.btn_submit, "新手机号需填写");
        set(a, R.id.et_phonenumber, "123");
        click(a, R.id.tv_getCode, "手机号码格式不正确");
        click(a, R.id.btn_submit, "验证码需填写");
        set(a, R.id.et_yzm, "1");
        click(a, R.id.btn_submit, "手机号码格式不正确");

        set(a, R.id.et_phonenumber, "13911110004");
        click(a, R.id.tv_getCode, "验证码发送成功！");
        TextView code = a.findViewById(R.id.tv_getCode);
        TestSupport.waitFor(() -> code.getText().toString().equals("剩余秒数60S"));
        set(a, R.id.et_yzm, "0");
        a.findViewById(R.id.btn_submit).performClick();
        confirm();
        // A code the server rejects gives this toast and leaves the screen open for another try.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        set(a, R.id.et_yzm, TestSupport.SERVER.codeFor("13911110004"));
        a.findViewById(R.id.btn_submit).performClick();
        confirm();
        TestSupport.waitFor(a::isFinishing);
        assertTrue(get("GetUserSettings?Token=" + FrameDBUtils.getConfigValue("Token1")).contains("13911110004"));
    }

    @Test
    public void seeAndClearScannedPlants() throws Exception {
        loginAs("13911110005");
        get("GetTwoCodeDetail?RowGuid=plant-01&Token=" + FrameDBUtils.getConfigValue("Token1"));
        PlantKnowledgeActivity a = start(PlantKnowledgeActivity.class, "x", "");
        TextView num = a.findViewById(R.id.tv_num);
        TestSupport.waitFor(() -> num.getText().toString().equals("1种"));
        a.findViewById(R.id.btn_clear).performClick();
        confirm();
        // After confirming, the count drops to zero and a success toast is shown.
        TestSupport.waitFor(() -> num.getText().toString().equals("0种"));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendFeedback() throws Exception {
        // Feedback starts logged out, so the first confirmed submit is rejected by the server.
        FrameDBUtils.setConfigValue("Token1", "");
        FanKuiActivity a = start(FanKuiActivity.class, "x", "");
        click(a, R.id.btn_submit, "请填写反馈标题");
        set(a, R.id.tv_title, "标题");
        click(a, R.id.btn_submit, "请填写反馈内容");
        set(a, R.id.et_detail, "内容");
        a.findViewById(R.id.btn_submit).performClick();
        confirm();
        TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // Logging in partway through changes the stored token, and the next submit on the same
        // open screen uses it.
        loginAs("13911110006");
        a.findViewById(R.id.btn_submit).performClick();
        confirm();
        TestSupport.waitFor(a::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
