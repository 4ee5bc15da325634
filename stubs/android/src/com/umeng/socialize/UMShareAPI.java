// Stand-in for UMeng social (com.umeng.socialize), which no registry serves: no sign-in service is reached; the identity is a local one kept for this install.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * Completes on the main thread with "unionid" (a UUID made once per install and kept in the
     * app's preferences), "name" (made from it) and an empty "iconurl".
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("lib_local_identity", Context.MODE_PRIVATE);
        String id = prefs.getString("unionid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("unionid", id).apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("unionid", id);
        data.put("name", "user-" + id.substring(0, 6));
        data.put("iconurl", "");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_INFO, data);
        });
    }
}
