/*
 * Full-height dialog that offers an app update. The caller passes the download url in the
 * arguments under KEY_DOWNLOAD_URL. The update button hands that url to UpdateService.start and
 * closes the dialog; the ignore button only closes it.
 */
package com.misavo.introduction.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.misavo.introduction.R;
import com.misavo.introduction.base.BaseDialogFragment;
import com.misavo.introduction.service.UpdateService;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class UpdateTipDialog extends BaseDialogFragment {

    public static final String KEY_DOWNLOAD_URL = "download_url_key";

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.btn_update)
    Button btn_update;

    @BindView(R.id.btn_ignore)
    Button btn_ignore;

    @Override
    protected void initParams() {
        layoutId = R.layout.dialog_update_tip;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Makes the status bar translucent so the full-height dialog can draw beneath it.
        QMUIStatusBarHelper.translucent(window);
        return dialog;
    }

    @Override
    protected void initView(@NonNull View fragmentRootView) {
        // Falls back to "" when the key is absent, so UpdateService would then receive an empty
        // url. getArguments must not be null here.
        String url = getArguments().getString(KEY_DOWNLOAD_URL ,"");
        btn_ignore.setOnClickListener(v -> dismiss());
        btn_update.setOnClickListener(v -> {
            UpdateService.start(getContext() ,url);
            dismiss();
        });
    }
}
