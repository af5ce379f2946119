/** Stand-in for the Umeng share/login SDK's platform list (com.umeng.socialize): only the platforms the app names. */
package com.umeng.socialize.bean;

/**
 * A sign-in or share platform.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
