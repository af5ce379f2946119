package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.utils.ShareUtils;

/**
 * 引导页: shown by SplashActivity on the first run. Leaving it stores the first-run flag, so the
 * splash goes straight on next time.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initStatusBar(this, false);
    }

    @OnClick(R.id.tv_start)
    public void onClick(View view) {
        ShareUtils.setIsFirst("1");
        startActivity(LoginActivity.class);
        finish();
    }
}
