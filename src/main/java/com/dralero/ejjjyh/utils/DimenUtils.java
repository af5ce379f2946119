package com.dralero.ejjjyh.utils;

import android.content.Context;

/**
 * Unit conversion for sizes set from code.
 */
public class DimenUtils {

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
