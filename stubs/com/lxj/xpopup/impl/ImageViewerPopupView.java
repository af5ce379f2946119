/** Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup.impl): one picture full screen, loaded by the given loader; a tap closes it. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends CenterPopupView {
    private final ImageView image;
    private final Object url;
    private final XPopupImageLoader loader;

    /** The source view's picture is shown until the loader has loaded the url. */
    public ImageViewerPopupView(Context context, ImageView srcView, Object url, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.loader = loader;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundColor(Color.BLACK);
        Drawable placeholder = srcView == null ? null : srcView.getDrawable();
        if (placeholder != null && placeholder.getConstantState() != null) {
            image.setImageDrawable(placeholder.getConstantState().newDrawable());
        }
        image.setOnClickListener(v -> dismiss());
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loader.loadImage(0, url, image);
    }
}
