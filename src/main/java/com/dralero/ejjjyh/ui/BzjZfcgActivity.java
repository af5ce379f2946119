/*
 * Payment-success screen that shows the "msg" and "money" intent extras and offers two buttons.
 * One button only finishes the screen; the other opens MainActivity and posts 0 under the EventBus
 * tag "pageChange".
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralero.ejjjyh.R;

import org.simple.eventbus.EventBus;

/*
 支付成功页面
 */
public class BzjZfcgActivity extends BaseActivity {
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bzj_zfcg);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "支付成功");
        showBack(this);
        // The extras are shown as passed, with no formatting, and a missing extra leaves null
        // text.
        tvMsg.setText(getIntent().getStringExtra("msg"));
        tvMoney.setText(getIntent().getStringExtra("money"));
    }

    @OnClick({R.id.tv_btn_ckye, R.id.tv_btn_fhsy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_ckye:
                finish();
                break;
            case R.id.tv_btn_fhsy:
                startActivity(MainActivity.class);
                // The value 0 goes to subscribers of the "pageChange" tag; unlike the other
                // button, this branch does not finish the screen.
                EventBus.getDefault().post(0, "pageChange");
                break;
        }
    }
}
