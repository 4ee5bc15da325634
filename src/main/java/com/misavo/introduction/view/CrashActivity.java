/*
 * Shows a crash report to the user over an otherwise empty screen. onCreate sets a transparent
 * content view, builds the report text, then opens a dialog. The report combines the app version,
 * the current time, device info and the stack trace passed in the "extra_errors" intent extra. The
 * dialog's details link rebuilds the same builder to show the full report. Its commit and cancel
 * buttons both close the activity, and commit shows a toast first.
 */
package com.misavo.introduction.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.misavo.introduction.R;
import com.misavo.introduction.ui.ErrorSimpleDialog;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.DateUtil;

/**
 * 异常界面提示
 */
public final class CrashActivity extends Activity{

    /**
     * Filled by initData. onCreate runs initData before showSimpleDialog, so the text is ready
     * before the details link can be tapped.
     */
    private String errorInfo ;
    /**
     * Kept as a field so the details callback can change and re-create the same builder instead of
     * starting a new one.
     */
    private ErrorSimpleDialog.Builder builder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();

        showSimpleDialog();
    }

    private void showSimpleDialog(){

        this.builder = new ErrorSimpleDialog.Builder(this);
        builder.setTitle(String.format(getString(R.string.error_title),getString(R.string.app_name)));
        builder.setMessage(getString(R.string.error_message));

        builder.setTips(getString(R.string.error_look),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Tips are set to null before rebuilding. The button listeners set earlier are not
                // touched here, so the rebuilt dialog uses whatever the builder still holds for
                // them.
                builder.setTips(null,null);
                builder.setMessage(errorInfo);
                builder.create().show();
            }
        });
        builder.setPositiveButton(getString(R.string.error_commit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommUtils.toastShort(CrashActivity.this, getString(R.string.error_toast));
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.create().show();
    }

    private void initView(){
        RelativeLayout rl = new RelativeLayout(this);
        // The content view draws nothing, so only the dialog is visible.
        rl.setBackgroundColor(Color.TRANSPARENT);
        setContentView(rl);
    }

    private void initData(){

        StringBuilder error = new StringBuilder();
        error.append("Build version: ").append(CommUtils.getVersionName(this)).append(" \n");
        error.append("Current date: ").append(DateUtil.getCurrentTime()).append(" \n");
        error.append("Device: ").append(CommUtils.getDeviceInfo()).append(" \n");
        error.append(" \n");
        error.append("Stack trace:  \n");
        // If the extra is missing, getStringExtra returns null and StringBuilder appends the text
        // "null".
        error.append(getIntent().getStringExtra("extra_errors"));

        errorInfo = error.toString();
    }
}
