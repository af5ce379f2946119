/** Stand-in for the Umeng share/login SDK's settings (com.umeng.socialize): nothing is reachable, so the settings change nothing. */
package com.umeng.socialize;

/**
 * Sign-in settings.
 */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
