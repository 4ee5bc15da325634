/*
 * Collects a feedback title and body and submits them through the presenter. Submitting needs both
 * fields to be non-empty after trimming, plus a confirmation in a dialog. Confirming shows a
 * loading indicator and calls the presenter. The presenter answers through SubmitFeedback, which
 * hides the indicator. On success it shows a toast and closes the screen. On failure it keeps the
 * form open so the user can resubmit.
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
import com.misavo.introduction.business.presenter.FankuiPresenter;
import com.misavo.introduction.business.view.FanKuiView;
import com.misavo.introduction.util.DialogUtils;

/**
 * The activity is its own click listener, and onClick tells views apart by reference. Only
 * btn_submit is registered with it.
 */
public class FanKuiActivity extends BaseActivity<FankuiPresenter> implements FanKuiView,View.OnClickListener {

    @BindView(R.id.tv_title)
    EditText tv_title;
    @BindView(R.id.et_detail)
    EditText et_detail;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    @Override
    protected FankuiPresenter createPresenter() {
        return new FankuiPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fan_kui;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setTitle("用户反馈").setTextSize(18);
        getNbBar().setVisibility(View.VISIBLE);
        getNbBar().addLeftImageButton(R.mipmap.ic_back, new Button(this).getId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void SubmitFeedback(boolean IsOK) {
        hideLoading();
        if(IsOK){
            showtoast("反馈成功");
            finish();
        }else
            showtoast("反馈失败，请重新提交");
    }

    @Override
    public void onClick(View v) {
        if (v == btn_submit) {
            // Both values are final so the confirm listener can capture them. Trimming makes
            // whitespace-only input count as empty: "  " becomes "" and triggers the prompt toast.
            final String title = tv_title.getText().toString().trim();
            final String detail = et_detail.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                showtoast("请填写反馈标题");
                return;
            }
            if (TextUtils.isEmpty(detail)) {
                showtoast("请填写反馈内容");
                return;
            }
            // The request is sent only from the positive listener. The negative listener just
            // dismisses the dialog and leaves the form unchanged.
            DialogUtils.showConfirmDialog(getContext(), "提示", "是否确认提交？", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    presenter.SubmitFeedback(title,detail);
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
