/*
 * Signs the user in either with phone and password or with a social account through UMShareAPI,
 * posting each one to the server with OkHttpUtils. On success, data.uid is stored through
 * ShareUtils.setTOKEN together with the address flag, and this screen is replaced by MainActivity.
 * A social account whose mobile_bind is "0" is sent to BdPhoneActivity instead. The
 * MultipleStatusView shows loading from the start of a request until either callback runs. The
 * screen also finishes on an EventBus "exit" post, which is why it registers in onCreate and
 * unregisters in onDestroy.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.YhxyPopupView;
import com.dralero.ejjjyh.utils.LogUtils;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressLint("Registered")
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText etLoginPwd;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(this, false);

        // The popup appears each time this screen is created while ShareUtils.getTYXY() returns
        // null or empty.
        if (TextUtils.isEmpty(ShareUtils.getTYXY())) {
            new XPopup.Builder(this).asCustom(new YhxyPopupView(this)).show();
        }
    }

    /**
     * All five clickable views share this handler, and the view id picks the action.
     */
    @OnClick({R.id.tv_submit, R.id.tv_wjma, R.id.tv_ljzc, R.id.iv_wx, R.id.iv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                httpLogin();
                break;
            case R.id.tv_wjma:
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.tv_ljzc:
                startActivity(RegisterActivity.class);
                break;
            case R.id.iv_wx:
                clickThreadLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qq:
                clickThreadLogin(SHARE_MEDIA.QQ);
                break;
        }
    }

    /**
     * 第三方登录
     */
    private void clickThreadLogin(SHARE_MEDIA mMedia) {
        // isNeedAuthOnGetUserInfo(true) requests an authorization step before the user info is
        // fetched.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI shareAPI = UMShareAPI.get(this);
        shareAPI.setShareConfig(config);
        // Only onComplete leads on to a server login. Errors and cancels are only logged and leave
        // the screen unchanged.
        shareAPI.getPlatformInfo(this, mMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.e("onStart。。。。");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                LogUtils.e("onComplete。。。。");
                LogUtils.e(map.get("uid"));
                LogUtils.e(map.get("name"));
                LogUtils.e(map.get("iconurl"));
                // A key missing from the returned map yields null, and that null is sent as the
                // matching form parameter.
                threeLogin(map.get("uid"), map.get("name"), map.get("iconurl"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                LogUtils.e("onError。。。。");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                LogUtils.e("onCancel。。。。");
            }
        });
    }

    private void httpLogin() {
        String phone = etLoginPhone.getText().toString();
        // The checks run in order and stop at the first failure: empty phone, then a length other
        // than exactly 11 characters, then empty password. For example, "1380013800" has 10
        // characters, so it passes the first check and fails the second.
        if (phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        String pwd = etLoginPwd.getText().toString();
        if (pwd.isEmpty()) {
            showToast("请输入密码");
            return;
        }
        // Loading is shown only after validation passes, and each callback hides it before doing
        // anything else.
        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        OkHttpUtils.post().url(ApiManager.HTTP_LOGIN)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {
                        multipleStatusView.hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        multipleStatusView.hideLoading();
                        try {
                            // Both reads need a "data" object holding "uid" and "address". A
                            // missing key throws JSONException, which is only printed, so the user
                            // stays on this screen with no message.
                            String uid = jsonObject.getJSONObject("data").getString("uid");
                            ShareUtils.setTOKEN(uid);
                            String isAddress = jsonObject.getJSONObject("data").getString("address");
                            ShareUtils.setIsAddress(isAddress);
                            // phone is the value captured when the request was built, not the
                            // field's current text.
                            ShareUtils.setLoginName(phone);
                            showToast("登录成功");
                            startActivity(MainActivity.class);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void threeLogin(String id, String name, String icon) {
        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("openid", id);
        map.put("nickname", name);
        map.put("avatars", icon);
        OkHttpUtils.post().url(ApiManager.THREE_LOGIN)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {
                        multipleStatusView.hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        multipleStatusView.hideLoading();
                        try {
                            // When mobile_bind is "0", the user is sent to bind a phone, and the
                            // uid travels in the bundle without being saved as the token. Any
                            // other value completes the login as in httpLogin, except that no
                            // login name is stored.
                            String isBdShouJi = jsonObject.getJSONObject("data").getString("mobile_bind");
                            if ("0".equals(isBdShouJi)) {
                                String isAddress = jsonObject.getJSONObject("data").getString("address");
                                ShareUtils.setIsAddress(isAddress);
                                String uid = jsonObject.getJSONObject("data").getString("uid");
                                Bundle bundle = new Bundle();
                                bundle.putString("uid", uid);
                                startActivity(BdPhoneActivity.class, bundle);
                            } else {
                                String uid = jsonObject.getJSONObject("data").getString("uid");
                                ShareUtils.setTOKEN(uid);
                                String isAddress = jsonObject.getJSONObject("data").getString("address");
                                ShareUtils.setIsAddress(isAddress);
                                showToast("登录成功");
                                startActivity(MainActivity.class);
                            }
                            // This runs after either branch, so the login screen closes whether
                            // the next screen is phone binding or MainActivity.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The social login result arrives through this callback. Passing it to UMShareAPI is what
        // lets the UMAuthListener set up in clickThreadLogin receive it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any "exit" post closes this screen, and the string payload is ignored.
     */
    @Subscriber(tag = "exit")
    public void onExit(String str) {
        finish();
    }
}
