/** Replacement for the youth banner library's click listener. */
package com.youth.banner.listener;

/**
 * Told which image was tapped.
 */
public interface OnBannerListener {

    /**
     * position is the index of the tapped image in the list given to Banner.setImages.
     */
    void OnBannerClick(int position);
}
