package com.dralero.ejjjyh.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone helper.
 */
public class PhoneUtils {

    /**
     * Opens the dialer with the number filled in; the user still taps call.
     */
    public static void toCallPhoneActivity(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
