/*
 * Lets the user change the account nickname. The field is prefilled from the "username" extra.
 * Tapping submit requires a non-empty trimmed name, asks for confirmation, shows loading and
 * passes the name to the presenter. ChangeNickName receives the outcome, hides loading, and either
 * returns RESULT_OK and closes or shows the server's message.
 */
package com.misavo.introduction.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.business.presenter.ChangeNickNamePresenter;
import com.misavo.introduction.business.view.ChangeNicknameView;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.DialogUtils;

public class ChangeUserNameActivity extends BaseActivity<ChangeNickNamePresenter> implements ChangeNicknameView, View.OnClickListener {
    @BindView(R.id.et_nickname)
    EditText et_nickname;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Override
    protected ChangeNickNamePresenter createPresenter() {
        return new ChangeNickNamePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_name;
    }

    @Override
    public void initView() {
        super.initView();

        getNbBar().setTitle("更改用户名").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the submit button is routed to this activity's onClick; the back button in the bar
        // has its own listener, which finishes the activity.
        btn_submit.setOnClickListener(this);

        et_nickname.setText(getIntent().getStringExtra("username"));
        CommUtils.setEditSelection(et_nickname);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Only on IsOK does it return RESULT_OK with the launching intent and close; otherwise it shows
     * the server's message.
     */
    @Override
    public void ChangeNickName(boolean IsOK, String msg) {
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
    public void onClick(View v) {
        if (v == btn_submit) {
            // The name is trimmed before the empty check and before sending, so a name made only
            // of spaces is rejected and surrounding spaces never reach the presenter.
            final String nickname = et_nickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                showtoast("用户名需填写");
                return;
            }
            // The second listener only dismisses the dialog; nothing is sent and the text stays as
            // typed.
            DialogUtils.showConfirmDialog(getContext(), "提示", "是否确认更改？", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    presenter.ChangeNickName(nickname);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }
}
