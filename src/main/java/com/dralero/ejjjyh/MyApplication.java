package com.dralero.ejjjyh;

import android.app.Application;
import android.content.Context;

/**
 * Application: keeps the application context for the static helpers (ShareUtils, ToastUtils).
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
