/*
 * Resets the login password. tv_getcode posts the phone to SEND_CODE and, on success, starts a
 * countdown on the button. tv_submit checks the four fields locally, then posts phone, code and
 * new password to MODIFY_PWD. Each request shows the loading view first and hides it in both
 * callbacks. The time field and the handler hold the countdown state shared with sendCode.
 * tv_getcode stays unclickable from the code request until the countdown ends or the request
 * fails.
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

/**
 * Resets the login password after an SMS code check (from login "忘记密码" and from settings). The
 * screen closes once the server accepts the change.
 */
public class ModifyPwdActivity extends BaseActivity {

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
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "登录密码");
        showBack(this);
    }

    /**
     * The binding class routes taps on both ids to this one method.
     */
    @OnClick({R.id.tv_getcode, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Any other id falls through and does nothing.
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
        // Checks run in order, and the first failure shows one toast and returns. Only emptiness
        // is checked here, with no length or format test on the phone.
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
        // The comparison is exact, so "abc " and "abc" count as different.
        if (!pwd.equals(pwdAgain)) {
            showToast("两次密码输入不一致");
            return;
        }
        // The loading view appears only after every local check has passed.
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        // No uid: the account is found by the phone, so this also works before login.
        map.put("phone", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        // On error the inputs stay as typed, so the user can submit again.
        OkHttpUtils.post().url(ApiManager.MODIFY_PWD).params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String message) {
                multipleStatusView.hideLoading();
                showToast(message);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                multipleStatusView.hideLoading();
                showToast("修改成功");
                // The screen closes only after a successful response.
                finish();
            }
        });
    }

    /**
     * Countdown in seconds. It is reset to 60 when it reaches 0.
     */
    private int time = 60;

    /**
     * Handler() binds to the looper of the thread that constructs the activity. The anonymous
     * class keeps a reference to this activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message 1 lowers time by one and reschedules itself a second later.
            if (msg.what == 1) {
                // Trace: sendCode's success posts the first tick at once, so 60 becomes 59 and "59
                // s" shows. The 59th tick shows "1 s", and the 60th reaches 0 and restores the
                // button.
                time--;
                if (time > 0) {
                    tvGetcode.setText(time + " s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
                    time = 60;
                    tvGetcode.setText("获取验证码");
                    // Re-enables the button that sendCode disabled, so a new code can be
                    // requested.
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
        // Disabled before the request so repeated taps cannot send several codes. It stays
        // disabled through the countdown.
        tvGetcode.setClickable(false);
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.SEND_CODE).addParams("phone", phone).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String message) {
                multipleStatusView.hideLoading();
                showToast(message);
                // A failed send re-enables the button at once, without a countdown.
                tvGetcode.setClickable(true);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                multipleStatusView.hideLoading();
                showToast("验证码已发送，请注意查收");
                // Starts the countdown. The first tick is not delayed.
                handler.sendEmptyMessage(1);
            }
        });
    }
}
