/** Stand-in for the Umeng share/login SDK (com.umeng.socialize): no platform can be reached here, so a sign-in answers with this install's own account on the platform. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Third-party sign-in. Listener calls come on the main thread.
 */
public class UMShareAPI {

    /** The action number that getPlatformInfo reports (ACTION_GET_PROFILE in the real SDK). */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /**
     * Signs in on platform as this install's account: reports onStart, then onComplete with "uid"
     * (the platform and the install's id), "name" (the platform and part of that id) and an empty
     * "iconurl".
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String id = installId(activity);
        Map<String, String> data = new HashMap<>();
        data.put("uid", platform + "-" + id);
        data.put("name", platform + " " + id.substring(0, Math.min(6, id.length())));
        data.put("iconurl", "");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    /** The device's ANDROID_ID, or where it has none an id made once and kept in the preferences. */
    private static String installId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    /**
     * Would hand a platform app's answer to the pending listener; no request ever waits for one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
