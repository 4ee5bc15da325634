/*
 * Lets the user replace the account phone number with one confirmed by an SMS code. tv_getCode
 * validates the number and asks the presenter to send a code. On a "true" reply, a Timer counts
 * down on its own thread and posts each label to the UI thread; while the label differs from
 * "获取验证码", it blocks new requests. btn_submit validates the number and code, confirms with a
 * dialog and sends both, and ChangePhoneNumber then finishes or shows the server message. Loading
 * shown before each request is hidden in both callbacks.
 */
package com.misavo.introduction.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.presenter.ChangePhoneNumberPresenter;
import com.misavo.introduction.business.view.ChangePhoneNumberView;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.DialogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneNumberActivity extends BaseActivity<ChangePhoneNumberPresenter> implements ChangePhoneNumberView, View.OnClickListener {
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;

    @BindView(R.id.et_yzm)
    EditText et_yzm;

    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    @BindView(R.id.btn_submit)
    Button btn_submit;
    private Timer mtimer;

    /**
     * Seconds left in the countdown; it is changed only by the timer task and reset to 60 when the
     * countdown ends.
     */
    private int timeint = 60;

    @Override
    protected ChangePhoneNumberPresenter createPresenter() {
        return new ChangePhoneNumberPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("更改手机号").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        // The current number arrives as the "phonenumber" extra, and CommUtils.setEditSelection is
        // applied right after the field is filled.
        et_phonenumber.setText(getIntent().getStringExtra("phonenumber"));
        CommUtils.setEditSelection(et_phonenumber);
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * The result and finish happen only when IsOK; the caller receives RESULT_OK together with the
     * launching intent. Otherwise the server's message is shown and the screen stays.
     */
    @Override
    public void ChangePhoneNumber(boolean IsOK, String msg) {
        hideLoading();
        if (IsOK) {
            showtoast("更改成功！");
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            showtoast(msg);
        }
    }

    @Override
    public void GetRegisterCode(String result) {
        hideLoading();
        // The comparison ignores case, so "True" or "TRUE" also starts the countdown.
        if ("true".equals(result.toLowerCase())) {
            showtoast("验证码发送成功！");
            startGetCode();
        } else {
            showtoast("验证码发送失败！");
        }
    }

    @Override
    public void onClick(View v) {

        // Checks run in a fixed order (empty phone, empty code, then phone format), and the first
        // failure shows its toast and returns before any dialog. Both values are trimmed, so
        // surrounding spaces are neither validated nor sent.
        if (v == btn_submit) {
            final String phone = et_phonenumber.getText().toString().trim();
            final String yzm = et_yzm.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showtoast("新手机号需填写");
                return;
            }
            if (TextUtils.isEmpty(yzm)) {
                showtoast("验证码需填写");
                return;
            }
            if (!CommUtils.isMobileNO(phone)) {
                showtoast("手机号码格式不正确");
                return;
            }
            DialogUtils.showConfirmDialog(getContext(), "提示", "是否确认更改？", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    presenter.ChangePhoneNumber(phone, yzm);
                }
            });

        } else if (v == tv_getCode) {
            String phone = et_phonenumber.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showtoast("新手机号需填写");
                return;
            }
            if (!CommUtils.isMobileNO(phone)) {
                showtoast("手机号码格式不正确");
                return;
            }
            // While the countdown runs, the label reads "剩余秒数…S", so a tap returns here without
            // another request.
            if (!tv_getCode.getText().toString().equals("获取验证码")) {
                return;
            }
            showLoading();
            presenter.GetRegisterCode(phone);
        }
    }

    /**
     * Each tick shows the current value and then decrements it. The first tick runs at once and
     * shows "剩余秒数60S", the next a second later shows "59S", and the 60th tick, 59 seconds in,
     * shows "1S" and brings timeint to 0. That tick then restores "获取验证码", cancels the timer and
     * resets timeint to 60. Both texts from the last tick are posted in order, so the label ends
     * on "获取验证码".
     */
    private void startGetCode() {
        mtimer = new Timer();
        mtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                setCodeText("剩余秒数" + (timeint--) + "S");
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
     * TimerTask runs off the main thread, so the label change is posted with runOnUiThread; the
     * null check covers ticks that arrive after unbind has cleared the field.
     */
    void setCodeText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tv_getCode != null)
                    tv_getCode.setText(text);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is destroyed.
        if (mtimer != null) {
            mtimer.cancel();
            mtimer = null;
        }
    }
}
