package com.dralero.ejjjyh.utils.other;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Page-script bridge, added under the name "imagelistener": openImage shows a tapped image full
 * screen.
 */
public class MJavascriptInterface {
    private final Activity activity;

    /**
     * imageUrls are the page's image URLs; the tapped image's own src is what gets shown.
     */
    public MJavascriptInterface(Activity activity, String[] imageUrls) {
        this.activity = activity;
    }

    /**
     * Called from page script on a background thread. Shows img in a black full-screen dialog; a
     * tap closes it.
     */
    @JavascriptInterface
    public void openImage(String img) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(activity);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(activity).load(img).into(imageView);
            dialog.show();
        });
    }
}
