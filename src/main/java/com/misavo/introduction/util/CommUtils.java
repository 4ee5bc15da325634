/*
 * Holds static helpers used across screens. They check phone numbers, describe a location or the
 * device, read the app version, give screen size, Base64-encode a file and show toasts. Several
 * build AlertDialogs: a choice of navigation app, a call confirmation, and the terms and privacy
 * consent. The consent dialog stores its answer with FrameDBUtils.
 */
package com.misavo.introduction.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.misavo.introduction.R;
import com.misavo.introduction.database.FrameDBUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class CommUtils {

    public interface YstkListener {
        void onYstkListener();
    }

    public static boolean isMobileNO(String mobile) {
        // The number must be exactly 11 digits, starting with 1 and then a digit from 3 to 9. A
        // string starting "13" with nine more digits passes. One starting "12", or with only 10
        // digits, fails. Null returns false.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    public static String getAddressFromMap(AMapLocation location) {
        // The fallback order is: full address, then the area-of-interest name, then the raw
        // coordinates as "latitude,longitude", for example "30.5,114.3".
        if (!TextUtils.isEmpty(location.getAddress())) {
            return location.getAddress();
        }
        if (!TextUtils.isEmpty(location.getAoiName())) {
            return location.getAoiName();
        }
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure of the package lookup gives an empty string instead of an exception.
            return "";
        }
    }

    public static String getVersion(Context context) {
        // For example, version name "1.2" gives "V1.2". A failed lookup gives just "V".
        return "V" + getVersionName(context);
    }

    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The file's bytes in Base64, or null when it can't be read. */
    public static String imageToBase64(String path) {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length when the file is opened.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop keeps reading. For
            // example, a 10-byte file might arrive as 4 bytes and then 6. The loop stops early if
            // the stream ends first.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are encoded, on one line with no line breaks. A missing
            // or unreadable file reaches the catch and gives null.
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setEditSelection(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    public static void toastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers the navigation apps; a tap closes the chooser and hands the tapped view
     * (R.id.view_map_baidu or R.id.view_map_gaode) to the listener.
     */
    public static void jumpMapNavigation(Activity activity, View.OnClickListener listener) {
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_map_navigation, null);
        // The dialog is shown first and the taps are wired afterwards. The handlers are on views
        // inside the inflated content, not on dialog buttons.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("选择导航").setView(content)
                .setNegativeButton("取消", null).show();
        // Both map views share this handler. It closes the chooser and passes the tapped view on,
        // so the listener tells the apps apart by the view's id.
        View.OnClickListener onClick = v -> {
            dialog.dismiss();
            listener.onClick(v);
        };
        content.findViewById(R.id.view_map_baidu).setOnClickListener(onClick);
        content.findViewById(R.id.view_map_gaode).setOnClickListener(onClick);
    }

    /** The help line: confirms the number, then opens the dialler with it. */
    public static void ShowCallDialog(Context context, FragmentManager fragmentManager, String phone) {
        // ACTION_DIAL only opens the dialler with the number filled in. The user still has to
        // place the call.
        new AlertDialog.Builder(context).setTitle("拨打电话").setMessage(phone)
                .setPositiveButton("呼叫", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .setNegativeButton("取消", null).show();
    }

    /**
     * The terms and privacy dialog of the first start. Agreeing stores "showtip" and calls the
     * listener; declining closes the screen.
     */
    public static void showDialogForYSTK(Context context, FragmentManager fragmentManager, YstkListener listener) {
        // The dialog cannot be dismissed with back or an outside tap, so the user must choose one
        // of the two buttons.
        new AlertDialog.Builder(context).setTitle("用户协议和隐私政策")
                .setMessage("请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款。我们会使用您的位置、相机和存储权限，用于导航、扫码和上传图片。您同意后即可开始使用我们的服务。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    FrameDBUtils.setConfigValue("showtip", "1");
                    listener.onYstkListener();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    // Declining closes the screen only when the context is an Activity. With any
                    // other context, the dialog just closes.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }).show();
    }
}
