package com.dralero.ejjjyh.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dralero.ejjjyh.MyApplication;

/**
 * Toasts through the application context. Must be called on the UI thread.
 */
public class ToastUtils {

    /**
     * A null or empty message shows nothing (network errors can come without a message).
     */
    public static void showToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(MyApplication.getContext(), msg, duration).show();
    }
}
