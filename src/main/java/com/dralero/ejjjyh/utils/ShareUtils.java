package com.dralero.ejjjyh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralero.ejjjyh.MyApplication;

/**
 * Small values kept across launches in SharedPreferences. Strings read back as "" when absent.
 */
public class ShareUtils {
    private static final String FILE_NAME = "share_data";
    private static final String TOKEN = "token";
    private static final String IS_FIRST = "is_first";
    private static final String TYXY = "tyxy";
    private static final String IS_ADDRESS = "is_address";
    private static final String LOGIN_NAME = "login_name";
    private static final String VIP = "vip";

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return sp().getString(key, "");
    }

    private static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * The user id returned at login; "" when logged out.
     */
    public static String getTOKEN() {
        return get(TOKEN);
    }

    public static void setTOKEN(String token) {
        put(TOKEN, token);
    }

    /**
     * Empty until the first-run guide has been seen.
     */
    public static String getIsFirst() {
        return get(IS_FIRST);
    }

    public static void setIsFirst(String isFirst) {
        put(IS_FIRST, isFirst);
    }

    /**
     * Empty until the user agreement has been accepted.
     */
    public static String getTYXY() {
        return get(TYXY);
    }

    public static void setTYXY(String tyxy) {
        put(TYXY, tyxy);
    }

    /**
     * "1" while the service address is still missing, "2" once one is saved.
     */
    public static String getIsAddress() {
        return get(IS_ADDRESS);
    }

    public static void setIsAddress(String isAddress) {
        put(IS_ADDRESS, isAddress);
    }

    public static String getLoginName() {
        return get(LOGIN_NAME);
    }

    public static void setLoginName(String loginName) {
        put(LOGIN_NAME, loginName);
    }

    /**
     * VIP level, 0 for none.
     */
    public static int getVip() {
        return sp().getInt(VIP, 0);
    }

    public static void setVip(int vip) {
        sp().edit().putInt(VIP, vip).apply();
    }
}
