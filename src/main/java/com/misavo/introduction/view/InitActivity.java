/*
 * Start screen. On first run, marked by an empty "showtip" config value, it shows a dialog through
 * CommUtils and continues from that dialog's listener; later runs skip the dialog. Both paths
 * request any missing permissions in Config.PERMISSION_All, or call go when all of them are
 * granted. The permission result then leads either to go or to a settings prompt. go opens
 * MainActivity after a two-second hold.
 */
package com.misavo.introduction.view;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseActivity;
import com.misavo.introduction.base.BasePresenter;
import com.misavo.introduction.database.FrameDBUtils;
import com.misavo.introduction.util.CommUtils;
import com.misavo.introduction.util.Config;
import com.misavo.introduction.util.DialogUtils;
import com.misavo.introduction.util.PermissionUtil;

/**
 * 启动页
 */

public class InitActivity extends BaseActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        getNbBar().setVisibility(View.GONE);
        String showTip = FrameDBUtils.getConfigValue("showtip");
        if (TextUtils.isEmpty(showTip)){
            // Nothing proceeds until the dialog's listener fires. The listener repeats the same
            // permission check as the else branch.
            CommUtils.showDialogForYSTK(this, getSupportFragmentManager(), new CommUtils.YstkListener() {
                @Override
                public void onYstkListener() {
                    if (!PermissionUtil.checkPermissionAllGranted(getContext(), Config.PERMISSION_All)) {
                        PermissionUtil.startRequestPermissions(getContext(), Config.PERMISSION_All, Config.REQUESTCODE_PERMISSION_All);
                    }else{
                        go();
                    }
                }
            });
        }else{
            if (!PermissionUtil.checkPermissionAllGranted(getContext(), Config.PERMISSION_All)) {
                PermissionUtil.startRequestPermissions(getContext(), Config.PERMISSION_All, Config.REQUESTCODE_PERMISSION_All);
            }else{
                go();
            }
        }
    }

    public void go(){
        // Holds the start screen for 2000 ms, then opens MainActivity, unless the user has left it
        // with back. Finishing here keeps back from returning to this screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing()) {
                    return;
                }
                MainActivity.goMain(InitActivity.this);
                InitActivity.this.finish();
            }
        }, 2 * 1000);//延迟
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this screen's request code is handled; other codes end after the base class call.
        if(requestCode == Config.REQUESTCODE_PERMISSION_All){
            try {
                // This check covers only PermissionUtil.PERMISSION_STORAGE, not the whole set that
                // was requested. The screen therefore moves on to go once storage access is
                // granted, even if other permissions were refused.
                if (!PermissionUtil.checkPermissionAllGranted(getContext(), PermissionUtil.PERMISSION_STORAGE)) {
                    DialogUtils.showConfirmDialog(getContext(),
                            "提示",
                            "在设置-应用权限中开启权限,以正常使用功能",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends the user to the app's system settings and closes this
                                    // screen, so MainActivity is not opened on this path.
                                    PermissionUtil.goAppSetting(getContext());
                                    finish();
                                }
                            });
                } else {
                   go();
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the check or the dialog is printed, and neither
                // go nor the prompt follows.
                e.printStackTrace();
            }
        }
    }

}
