/*
 * Logs the user in either by phone number with an SMS code or through WeChat. A successful code
 * request starts a 60-second countdown on the send button. Verifying the code returns a token,
 * which is stored under "Token1". A LOGINSUCCESS event is then posted, RESULT_OK is set and the
 * screen closes. The WeChat route gets the profile from UMShareAPI, and authListener passes it to
 * the presenter.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.bean.MessageWrap;
import com.misavo.introduction.business.presenter.LoginPresenter;
import com.misavo.introduction.business.view.LoginView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.util.CommUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

//登录界面
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {


    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.ibt_wechat)
    ImageButton ibt_wechat;

    /**
     * The countdown timer runs off the UI thread. It is cancelled when the countdown ends and
     * again in onDestroy.
     */
    private Timer mtimer;
    /**
     * Seconds left in the resend countdown. It is reset to 60 once the countdown reaches zero.
     */
    private int timeint = 60;

    UMShareAPI mShareAPI;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("登录").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();//关闭Activity
            }
        });

        btn_send.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        ibt_wechat.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        // The WeChat button uses this API object, so it must be set before any click reaches
        // onClick.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void GetRegisterCode(String result) {
        hideLoading();
        // The comparison ignores case, so "True" and "TRUE" count as success. Any other value
        // shows the failure toast and starts no countdown.
        if ("true".equals(result.toLowerCase())) {
            showtoast("发送成功");
            startGetCode();
        } else {
            showtoast("发送失败");
        }

    }

    @Override
    public void TestRegisterCode(String Token) {
        hideLoading();
        if (!TextUtils.isEmpty(Token)) {
            // The token is kept in the config store under "Token1" before the success event goes
            // out, so listeners can read it.
            FrameDBUtils.setConfigValue("Token1", Token);
            EventBus.getDefault().post(MessageWrap.getInstance("LOGINSUCCESS"));
            // A caller that started this screen for a result gets RESULT_OK only on this path.
            // Pressing back through the nav button finishes without setting it.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showtoast("登录失败，请重新获取验证码");
        }
    }

    @Override
    public void onClick(View v) {
        // The code is checked before the phone, so with both fields empty the user is asked for
        // the code first.
        if (v == btn_login) {
            String yanzm = et_yzm.getText().toString().trim();
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(yanzm)) {
                showtoast("请输入验证码");
                return;
            } else if (TextUtils.isEmpty(phone)) {
                showtoast("请填写手机号码");
                return;
            } else if (!CommUtils.isMobileNO(phone)) {
                showtoast("请填写正确的手机号码");
                return;
            } else {
                showLoading();
                presenter.TestRegisterCode(phone, yanzm);
            }


        } else if (v == btn_send) {
            String phone = et_phone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showtoast("请填写手机号码");
                return;
            } else if (!CommUtils.isMobileNO(phone)) {
                showtoast("请填写正确的手机号码");
                return;
            }
            // The button text acts as the countdown state. While it reads something like "42秒后重发",
            // taps do nothing, so a new code can only be requested once the label is back to
            // "获取验证码".
            if (btn_send.getText().toString().equals("获取验证码")) {
                showLoading();
                presenter.GetRegisterCode(phone);
            }
        } else if (ibt_wechat == v) {
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        }

    }

    /**
     * Created with the activity and passed to getPlatformInfo. onCancel does nothing and onError
     * only shows a toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) { }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Reads the "unionid", "iconurl" and "name" keys from the platform data and sends them
            // to the presenter.
            String unionid = data.get("unionid");
            String iconurl = data.get("iconurl");
            String name = data.get("name");
            showLoading();
            presenter.SendRegisterInfo(unionid,name,iconurl);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getContext(), "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

    };

    /**
     * The timer ticks every 1000 ms, starting at once. Each tick shows timeint and then decrements
     * it. The first tick shows "60秒后重发" and leaves 59. The sixtieth shows "1秒后重发" and leaves 0,
     * and in that same tick the label is set back to "获取验证码", the timer is cancelled and timeint
     * returns to 60.
     */
    private void startGetCode() {
        mtimer = new Timer();
        mtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                setCodeText((timeint--) + "秒后重发");
                if (timeint == 0) {
                    setCodeText("获取验证码");
                    if (mtimer != null) {
                        mtimer.cancel();
                    }
                    timeint = 60;
                }
            }
        }, 0, 1000);
    }

    /**
     * TimerTask runs on the timer thread, so the text change is posted to the UI thread.
     */
    void setCodeText(final String text) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (btn_send != null) {
                    btn_send.setText(text);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the ticks from posting text updates after the activity is
        // destroyed.
        if (mtimer != null) {
            mtimer.cancel();
            mtimer = null;
        }
    }
}
