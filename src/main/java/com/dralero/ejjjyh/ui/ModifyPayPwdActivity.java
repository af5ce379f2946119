/*
 * Screen for changing the payment password with an SMS code. sendCode posts the phone number and
 * disables the code button; on success it starts a one-second countdown, driven by the handler,
 * that re-enables the button after sixty ticks. httpSubmit checks that every field is filled and
 * that the two passwords match, then posts the token, phone, code and new password and closes the
 * screen on success. Both requests show the loading view until their callback runs.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyPayPwdActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.et_register_pwd_again)
    EditText etRegisterPwdAgain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "支付密码");
        showBack(this);
    }

    @OnClick({R.id.tv_getcode, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                sendCode();
                break;
            case R.id.tv_submit:
                httpSubmit();
                break;
        }
    }

    public void httpSubmit() {
        String phone = etRegisterPhone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        String code = etRegisterCode.getText().toString();
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        String pwd = etRegisterPwd.getText().toString();
        if (pwd.isEmpty()) {
            showToast("请输入密码");
            return;
        }
        String pwdAgain = etRegisterPwdAgain.getText().toString();
        if (pwdAgain.isEmpty()) {
            showToast("请再次输入密码");
            return;
        }
        // Reached only when all four inputs are non-empty, since the first empty one stops with
        // its own toast.
        if (!pwd.equals(pwdAgain)){
            showToast("两次密码输入不一致");
            return;
        }
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The uid parameter carries the stored token value from ShareUtils.getTOKEN.
        map.put("uid", ShareUtils.getTOKEN());
        map.put("phone", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        OkHttpUtils.post().url(ApiManager.MODIFY_PAY_PWD).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String message) {
                multipleStatusView.hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                multipleStatusView.hideLoading();
                showToast("修改成功");
                finish();
            }
        });
    }


    /**
     * Seconds left on the code button; reset to 60 when the countdown ends so the next request
     * starts over.
     */
    private int time = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message with what == 1 is one tick: time drops by one, and the next tick is
            // posted a second later while time stays above zero. Starting from 60, the first tick
            // shows "59 s" and the sixtieth reaches 0, which restores the label and clickability.
            if (msg.what == 1) {
                time--;
                if (time > 0) {
                    tvGetcode.setText(time + " s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    time = 60;
                    tvGetcode.setText("获取验证码");
                    tvGetcode.setClickable(true);
                }
            }
        }
    };


    public void sendCode() {
        String phone = etRegisterPhone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // Disabled before the request so a code cannot be requested again in the meantime. It is
        // re-enabled on error here, or by the handler when the countdown finishes.
        tvGetcode.setClickable(false);
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.SEND_CODE).addParams("phone", phone).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String message) {
                multipleStatusView.hideLoading();
                showToast(message);
                tvGetcode.setClickable(true);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                multipleStatusView.hideLoading();
                showToast("验证码已发送，请注意查收");
                // Starts the countdown immediately; later ticks are scheduled by the handler
                // itself.
                handler.sendEmptyMessage(1);
            }
        });
    }
}
