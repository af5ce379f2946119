/** Stand-in for the Umeng share/login SDK (com.umeng.socialize): no platform can be reached here, so every sign-in ends in the listener's onError. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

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
     * Would sign the user in on platform and return the profile; here it reports onStart and then
     * onError, since the platform cannot be reached.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE,
                    new IllegalStateException(platform + " sign-in is not available in this build"));
        });
    }

    /**
     * Would hand a platform app's answer to the pending listener; no request ever waits for one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
