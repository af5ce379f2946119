/*
 * Creates an account. tv_getcode checks that the phone has 11 characters, posts it to SEND_CODE
 * and, on success, runs a countdown on the button. tv_submit checks phone, code and both
 * passwords, then posts them with an optional invite code to HTTP_REGISTER. Each request shows the
 * loading view before sending and hides it in both callbacks. The time field and the handler hold
 * the countdown. tv_getcode stays unclickable from the code request until the countdown ends or
 * the request fails.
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
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/*
 注册页面
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_code)
    EditText etRegisterCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_register_pwd)
    EditText etRegisterPwd;
    @BindView(R.id.et_register_pwd_again)
    EditText etRegisterPwdAgain;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Invite code field. It may be left empty.
     */
    @BindView(R.id.et_yqm)
    EditText etYqm;
    /**
     * Seconds left on the resend countdown, reset to 60 when it reaches zero.
     */
    private int time = 60;
    /**
     * Handler() binds to the looper of the thread that builds the activity. The anonymous class
     * keeps a reference to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is one countdown tick that reposts itself after 1000 ms.
            if (msg.what == 1) {
                // Trace: the first tick runs at once after the code is sent, turning 60 into 59
                // and showing "59 s". Tick 59 shows "1 s", and tick 60 reaches 0 and restores the
                // button.
                time--;
                if (time > 0) {
                    tvGetcode.setText(time + " s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    // Only the tick that lands exactly on 0 resets the value and re-enables the
                    // button.
                    time = 60;
                    tvGetcode.setText("获取验证码");
                    tvGetcode.setClickable(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "注册");
        showBack(this);
    }

    @OnClick({R.id.tv_getcode, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Taps on any id other than these two are ignored.
        switch (view.getId()) {
            case R.id.tv_getcode:
                sendCode();
                break;
            case R.id.tv_submit:
                httpSubmit();
                break;
        }
    }

    /*
     提交注册
     */
    public void httpSubmit() {
        // Checks run in order, and the first failure shows one toast and returns without sending
        // anything.
        String mobile = etRegisterPhone.getText().toString();
        if (mobile.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // Only the length is tested, so any 11 characters pass and "1380013800" with 10 does not.
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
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
        // Exact string comparison, so case and trailing spaces matter.
        if (!pwd.equals(pwdAgain)) {
            showToast("两次密码输入不一致");
            return;
        }
        // The loading view is shown only after every local check passes.
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("code", code);
        params.put("pwd", pwd);
        String yqm = etYqm.getText().toString();
        // The invite code is optional and is sent only when filled in.
        if (!yqm.isEmpty()) {
            params.put("yqm", yqm);
        }
        // Sends phone, code, pwd and, when present, yqm as form parameters.
        OkHttpUtils.post().url(ApiManager.HTTP_REGISTER).params(params).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                // On failure the form keeps its input, so the user can correct it and retry.
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                showToast("注册成功");
                // Back to the login screen, which is still below this one.
                finish();
            }
        });
    }

    /*
     发送验证码
     */
    public void sendCode() {
        String mobile = etRegisterPhone.getText().toString();
        if (mobile.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // Disabled before the request so repeated taps cannot request several codes.
        tvGetcode.setClickable(false);
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.SEND_CODE).addParams("phone", mobile).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                // A failed send makes the button usable again at once, without a countdown.
                tvGetcode.setClickable(true);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                showToast("验证码已发送，请注意查收");
                // Starts the countdown. The first decrement happens without delay.
                handler.sendEmptyMessage(1);
            }
        });
    }
}
