/** Stand-in for the Umeng share SDK's image (com.umeng.socialize): holds the image url of a share. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image given by url, used as a share thumbnail.
 */
public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return url;
    }
}
