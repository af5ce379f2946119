/** Replacement for the youth banner library's image loader: the app draws each banner page through it. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Draws one banner image; the app implements it with Glide.
 */
public abstract class ImageLoader {

    /**
     * Puts the image at path (an element of Banner.setImages) into imageView.
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
