package com.dralero.ejjjyh.utils;

import android.util.Log;

/**
 * Error-level log under the app's tag.
 */
public class LogUtils {
    private static final String TAG = "ejjjyh";

    /**
     * A null message is logged as "null".
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
