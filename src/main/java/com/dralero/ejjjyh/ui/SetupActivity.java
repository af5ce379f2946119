/*
 * Shows the settings screen and routes taps on its rows to the password-change screens, the user
 * agreement screen, or an account-deletion confirm dialog. Every resume posts a status request,
 * and the deletion row is made visible only when the response's "data" is the string "1". Deletion
 * posts the stored token as "uid". On code "0" it broadcasts an "exit_login" event and closes the
 * screen; otherwise it toasts the server message. ButterKnife.bind must run after setContentView
 * so the bound views exist.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 设置
 */
@SuppressWarnings("all")
public class SetupActivity extends BaseActivity {
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;//状态视图
    /**
     * Only getZtStatus changes this row's visibility, and it only ever sets it to VISIBLE.
     */
    @BindView(R.id.tv_zhxh)
    TextView tvZhxh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        // Fills the @BindView fields and attaches the @OnClick handler; the views must already be
        // inflated by the line above.
        ButterKnife.bind(this);

        //初始化状态栏
        initStatusBar(this, true);
        //初始化ToolBar
        initToolBar(this, "设置");
        //设置ToolBar返回键
        showBack(this);
    }

    /**
     * One handler serves all four ids, and it dispatches on the id of the tapped view.
     */
    @OnClick({R.id.tv_login_pwd, R.id.tv_jiaohuan_pwd, R.id.tv_yhxy, R.id.tv_zhxh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_pwd://修改登录密码
                startActivity(ModifyPwdActivity.class);
                break;
            case R.id.tv_jiaohuan_pwd://修改交换密码
                startActivity(ModifyPayPwdActivity.class);
                break;
            case R.id.tv_yhxy://用户协议
                startActivity(YHXYActivity.class);
                break;
            case R.id.tv_zhxh://账号注销
                // delAccount runs only when the confirm button of this dialog is pressed;
                // cancelling sends no request.
                new XPopup.Builder(this).asConfirm("温馨提醒", "账号销户将清除账户所有数据，确定要销户吗？",
                        this::delAccount).show();
                break;
        }
    }

    /**
     * 注销账户
     */
    private void delAccount() {
        // The token is sent under the parameter name "uid"; the request's outcome arrives only
        // through the callback below.
        OkHttpUtils.post().url(ApiManager.YHZX).addParams("uid", ShareUtils.getTOKEN()).build().execute(new MyHttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // If reading "code" throws, code stays null and the toast branch runs with msg
                // still "". If only "msg" is missing, msg stays "".
                String code = null, msg = "";
                try {
                    code = object.getString("code");
                    msg = object.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("0".equals(code)) {
                    // Posts an empty payload under the tag "exit_login", so only subscribers
                    // registered for that tag receive it.
                    EventBus.getDefault().post("", "exit_login");
                    finish();
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume re-checks the status each time the user comes back from a
        // sub-screen.
        getZtStatus();
    }

    private void getZtStatus() {
        OkHttpUtils.post().url(ApiManager.SHENHE_STATUS).build().execute(new MyHttpCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                String data = null;
                try {
                    data = object.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Compared as a string: "1" shows the row, and any other value, a missing key or a
                // parse failure leaves it unchanged.
                if ("1".equals(data)) {
                    tvZhxh.setVisibility(View.VISIBLE);
                }
            }

            // Failures are ignored, so the row keeps its current visibility.
            @Override
            public void onError(String msg) {

            }
        });
    }
}
