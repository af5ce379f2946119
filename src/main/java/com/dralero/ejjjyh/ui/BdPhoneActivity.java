/*
 * Screen where a user binds a phone number, reading the phone, verification code, password,
 * repeated password and an optional "yqm" code from views bound in onCreate. Tapping the get-code
 * view calls sendCode, which posts the phone to ApiManager.SEND_CODE and, on success, starts a
 * countdown through the handler that keeps that view unclickable. Tapping submit calls httpSubmit,
 * which checks the fields locally and posts them with the "uid" intent extra to
 * ApiManager.BAND_PHONE. On success it stores the returned "data" string through
 * ShareUtils.setTOKEN and opens MainActivity. The loading overlay is shown before each request and
 * hidden in both callbacks.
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
import com.dralero.ejjjyh.utils.LogUtils;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 手机号码绑定页面
 */
public class BdPhoneActivity extends BaseActivity {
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
    @BindView(R.id.et_yqm)
    EditText etYqm;
    /**
     * Seconds left in the resend countdown, reset to 60 when it reaches zero so the next countdown
     * starts from the same value.
     */
    private int time = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                time--;
                if (time > 0) {
                    tvGetcode.setText(time + " s");
                    // The message is posted again only while time is positive, so the zero branch
                    // is what ends the loop.
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else if (time == 0) {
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
        setContentView(R.layout.activity_bd_phone);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "绑定手机号");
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

    /*
     提交绑定手机号
     */
    public void httpSubmit() {
        String mobile = etRegisterPhone.getText().toString();
        if (mobile.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // Only the length is checked, so any 11 characters pass this step.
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
        // Both password entries must match exactly, case and spaces included, before any request
        // is made.
        if (!pwd.equals(pwdAgain)) {
            showToast("两次密码输入不一致");
            return;
        }
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The uid comes from the intent that opened this screen; if that extra is absent,
        // getStringExtra returns null and null is put in the map.
        params.put("uid", getIntent().getStringExtra("uid"));
        params.put("phone", mobile);
        params.put("code", code);
        params.put("pwd", pwd);
        String yqm = etYqm.getText().toString();
        // "yqm" is sent only when its field is non-empty, so an empty entry means the key is left
        // out entirely.
        if (!yqm.isEmpty()) {
            params.put("yqm", yqm);
        }
        OkHttpUtils.post().url(ApiManager.BAND_PHONE).params(params).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                showToast("绑定成功");
                try {
                    LogUtils.e(getIntent().getStringExtra("uid"));
                    // The response's "data" string is stored as the token; if it is missing, the
                    // exception is only printed and the screen still opens MainActivity and
                    // finishes.
                    ShareUtils.setTOKEN(jsonObject.getString("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(MainActivity.class);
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
        // Disabling the view before the request blocks a second send while the first is pending;
        // onError enables it again, but success leaves it disabled until the countdown ends.
        tvGetcode.setClickable(false);
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.SEND_CODE).addParams("phone", mobile).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
                tvGetcode.setClickable(true);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                showToast("验证码已发送，请注意查收");
                handler.sendEmptyMessage(1);
            }
        });
    }
}
