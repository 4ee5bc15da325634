/*
 * Shows an AlertDialog with a confirm button and a cancel button; the shorter overloads fill in
 * defaults and pass everything on to the full one.
 */
package com.misavo.introduction.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class DialogUtils {
    public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener ok) {
        // The dialog is cancelable by default.
        showConfirmDialog(context, title, msg, true, ok);
    }

    public static void showConfirmDialog(Context context, String title, String msg, boolean cancelable, DialogInterface.OnClickListener ok) {
        // The default cancel action only dismisses the dialog.
        showConfirmDialog(context, title, msg, cancelable, ok, (dialog, which) -> dialog.dismiss());
    }

    public static void showConfirmDialog(Context context, String title, String msg, boolean cancelable,
                                         DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        // Both buttons close the dialog after their listener runs, as AlertDialog does, so a null
        // ok listener still leaves a working button.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", cancel)
                .show();
    }
}
