/** Stand-in for the Umeng login SDK's sign-in listener (com.umeng.socialize). */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Told how a sign-in goes: onStart, then one of onComplete (with the user's "uid", "name" and
 * "iconurl"), onError or onCancel. action says which request it was.
 */
public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
