/*
 * Settings screen. The presenter's getAppSetting reply fills the support and version labels and
 * stores the instruction text, and that text decides whether the instruction row does anything.
 * The user agreement and privacy policy rows open WebLoadActivity with a fixed url and title.
 * Logging out needs a confirmation dialog before presenter.ExitLogin runs; its reply comes back in
 * ExitLogin, which on success blanks the stored token, returns to the main screen and posts a
 * logout event on EventBus.
 */
package com.misavo.introduction.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.events.MessageEvent;
import com.misavo.introduction.business.presenter.SettingPresenter;
import com.misavo.introduction.business.view.SettingView;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.util.AppUtils;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView, View.OnClickListener {
    @BindView(R.id.tv_support)
    TextView tv_support;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @BindView(R.id.rl_sysm)
    RelativeLayout rl_sysm;

    @BindView(R.id.rl_loginout)
    RelativeLayout rl_loginout;

    @BindView(R.id.rl_yhxy)
    RelativeLayout rl_yhxy;

    @BindView(R.id.rl_yszc)
    RelativeLayout rl_yszc;

    /**
     * Stays empty until getAppSetting delivers it; while it is empty, tapping the instruction row
     * opens nothing.
     */
    String Instruction = "";

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("设置").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        View leftBackBtn = getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId());
        leftBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_sysm.setOnClickListener(this);

        // The logout row gets a click listener only when a user is logged in. INVISIBLE rather
        // than GONE keeps the row's space in the layout.
        if (AppUtils.isLogin()) {
            rl_loginout.setOnClickListener(this);
            rl_loginout.setVisibility(View.VISIBLE);
        } else {
            rl_loginout.setVisibility(View.INVISIBLE);
        }

        rl_yhxy.setOnClickListener(this);
        rl_yszc.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.getAppSetting();
    }

    @Override
    public void getAppSetting(String mInstruction, String Version, String Support) {
        tv_support.setText(Support);
        // The version label is read through CommUtils.getVersion with this context.
        tv_version.setText(CommUtils.getVersion(getContext()));
        Instruction = mInstruction;
    }

    @Override
    public void ExitLogin(String IsOk, String msg) {
        // Case is ignored, so "True" or "TRUE" also count as success; any other value shows the
        // returned message as a toast.
        if ("true".equals(IsOk.toLowerCase())) {
            // Token1 is blanked before MainActivity is started and before the logout event is
            // posted.
            FrameDBUtils.setConfigValue("Token1", "");
            MainActivity.goMain(getContext());
            EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CHNAGETO_LOGOUT));
        } else {
            showtoast(msg);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four rows, so the tapped row is found by comparing view
        // identity.
        if (view == rl_sysm) {
            if (!TextUtils.isEmpty(Instruction)) {
                Intent intent = new Intent(getContext(), InstructionActivity.class);
                intent.putExtra("Instruction", Instruction);
                startActivity(intent);
            }
        } else if (view == rl_loginout) {
            // Only the positive button calls presenter.ExitLogin; the negative button just
            // dismisses the dialog and leaves the session as it is.
            DialogUtils.showConfirmDialog(getContext(), "提示", "确定要退出账号吗？", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    presenter.ExitLogin();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else if (view == rl_yhxy) {
            Intent intent = new Intent(context, WebLoadActivity.class);
            intent.putExtra("url", "https://www.terms-site.example/app/Agreement.html");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (view == rl_yszc) {
            Intent intent = new Intent(context, WebLoadActivity.class);
            intent.putExtra("url", "https://www.policy-site.example/app/privacy.html");
            intent.putExtra("title", "隐私政策");
            startActivity(intent);
        }
    }
}
