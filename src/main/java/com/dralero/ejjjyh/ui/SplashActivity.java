/*
 * Shows the launch image, then after a 1.5 second delay opens the guide if the first-launch marker
 * is empty, the login screen if there is no token, or the main screen otherwise, and finishes
 * itself. Every key press is swallowed while it is shown.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.ShareUtils;

/**
 * 启动图
 */
@SuppressWarnings("all")
@SuppressLint("Registered")
public class SplashActivity extends BaseActivity {
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String isFirst = ShareUtils.getIsFirst();
            String token = ShareUtils.getTOKEN();
            if (TextUtils.isEmpty(isFirst)) {//是否是首次启动App
                startActivity(GuideActivity.class);
            } else {//不是首次启动App
                if (TextUtils.isEmpty(token)) {// 是否有token
                    startActivity(LoginActivity.class);//登录页
                } else {
                    startActivity(MainActivity.class);//主页面
                }
            }
            finish();
        }
    };

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        //初始化状态栏
        initStatusBar(this, false);

        // The delay is 1500 ms; routing happens only when the message is delivered.
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    //启动页屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, the back key included, so the delay cannot be
        // skipped.
        return true;
    }
}
