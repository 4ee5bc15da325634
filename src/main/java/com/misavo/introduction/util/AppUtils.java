package com.misavo.introduction.util;

import android.app.Application;
import android.text.TextUtils;

import com.misavo.introduction.database.FrameDBUtils;

public class AppUtils {
    private static Application application;

    /** The running application, found once through the activity thread. */
    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return application;
    }

    /** Logged in while a token is stored. */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(FrameDBUtils.getConfigValue("Token1"));
    }
}
