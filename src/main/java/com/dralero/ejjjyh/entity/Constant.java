/*
 * Holds the app id string that other code reads as Constant.APP_ID.
 */
package com.dralero.ejjjyh.entity;

public class Constant {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//APPID常量化
}
