/*
 * Shared helpers that subclasses call from onCreate after setContentView. They cover status bar
 * colour and icon tone, the toolbar title, the back button, toasts and shortcuts for starting
 * activities. initToolBar and showBack look up fixed ids in the given activity, so its layout must
 * contain toolbar_title and iv_toolbar_left.
 */
package com.dralero.ejjjyh.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.ToastUtils;

/**
 * Base screen with the shared status bar, toolbar, toast and navigation helpers.
 */
public class BaseActivity extends AppCompatActivity {

    //初始化状态栏：flag 为 true 时白底深色图标，否则主题色底浅色图标
    public void initStatusBar(Activity activity, boolean flag) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(flag ? Color.WHITE : getResources().getColor(R.color.colorAccent));
        // The light-status-bar flag exists only from API 23. On older devices only the colour
        // changes. Passing 0 also clears any other system UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(flag ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }

    //初始化ToolBar
    public void initToolBar(Activity activity, String title) {
        // findViewById returns null when the layout has no toolbar_title, and setText then throws.
        TextView textView = activity.findViewById(R.id.toolbar_title);
        textView.setText(title);
    }

    //显示返回按钮，点击关闭页面
    public void showBack(Activity activity) {
        View back = activity.findViewById(R.id.iv_toolbar_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> activity.finish());
    }

    protected void showToast(final String message) {
        // Posting through runOnUiThread lets callers show a toast from any thread.
        runOnUiThread(() -> ToastUtils.showToast(message, Toast.LENGTH_SHORT));
    }

    //页面跳转
    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    //页面跳转
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // The bundle's entries are copied into the intent as extras, for example "select" read by
        // MyAddressActivity.
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
