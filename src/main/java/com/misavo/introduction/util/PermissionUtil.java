/*
 * Checks runtime permissions one at a time and requests them through an activity. The result comes
 * back to that activity's onRequestPermissionsResult under the given request code. It also opens
 * this app's page in the system settings.
 */
package com.misavo.introduction.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {
    public static final String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept apart from Config's 1000 so the two requests can be told apart in
     * onRequestPermissionsResult.
     */
    public static final int REQUESTCODE_PERMISSION_CAMERA = 1001;

    /**
     * True only if every permission is granted. The first denied one stops the loop, and an empty
     * array gives true.
     */
    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void startRequestPermissions(Context context, String[] permissions, int requestCode) {
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /** Opens this app's page in the system settings. */
    public static void goAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a Context that is not an activity start the settings page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
