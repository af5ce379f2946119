/** Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize): no platform can be reached here, so every share ends in the listener's onError. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * One share of a web card to a platform. Listener calls come on the main thread.
 */
public class ShareAction {

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Reports onStart and then onError to the callback, if one is set.
     */
    public void share() {
        if (listener == null) {
            return;
        }
        UMShareListener l = listener;
        SHARE_MEDIA p = platform;
        String what = String.valueOf(media);
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            l.onError(p, new IllegalStateException("cannot share \"" + what + "\": " + p + " is not available in this build"));
        });
    }
}
