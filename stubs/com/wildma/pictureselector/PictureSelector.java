/** Replacement for the wildma PictureSelector library (com.wildma.pictureselector): picks an image with the system picker; cropping is not done. */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a picture pick for an Activity. The Activity's onActivityResult then gets the request
 * code given to create, and on success the local file path of the picture in the extra
 * PICTURE_PATH; on cancel it gets RESULT_CANCELED and no data.
 */
public class PictureSelector {

    /** Intent extra holding the absolute path of the picked picture. */
    public static final String PICTURE_PATH = "image_Path";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Opens the system image picker. The crop arguments are accepted but not used: the picture
     * comes back uncropped.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioWidth, int ratioHeight) {
        activity.startActivityForResult(new Intent(activity, PictureSelectActivity.class), requestCode);
    }
}
