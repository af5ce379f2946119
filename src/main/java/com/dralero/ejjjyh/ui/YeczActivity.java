/*
 * Handles balance top-up: the user enters an amount, ticks the agreement and picks Alipay or
 * WeChat Pay, and the chosen route asks the server for payment data. The Alipay route runs the
 * SDK's blocking pay call on a new thread and posts the result map to mHandler on the main thread.
 * The WeChat route sends a PayReq and learns the outcome only through the "wxpay_result" EventBus
 * event, which is why the activity registers in onCreate and unregisters in onDestroy. On success,
 * both routes open CzcgActivity with the amount and method name and then finish.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.entity.Constant;
import com.dralero.ejjjyh.utils.PayResult;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YeczActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.cb_czxy)
    CheckBox cbCzxy;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.rb_zfb)
    RadioButton rbZfb;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    /**
     * Created in initView with Constant.APP_ID and used only by httpWxPay.
     */
    IWXAPI api;
    /**
     * Set by the Alipay order response just before alipay() starts the worker thread that reads
     * it.
     */
    String alipayInfo = null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Bundle bundle = new Bundle();
                // The amount is read from the field again when the result arrives, not saved from
                // the request.
                bundle.putString("money", etMoney.getText().toString());
                bundle.putString("type", "支付宝");
                startActivity(CzcgActivity.class, bundle);
                finish();
            } else {
                showToast("支付失败");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yecz);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar(this, true);
        initToolBar(this, "余额充值");
        showBack(this);
        initView();
    }

    private void initView() {
        // 充值协议
        findViewById(R.id.tv_czxy).setOnClickListener(view ->
                startActivity(CZXYActivity.class));
        // 微信支付
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // 默认选中支付宝支付
        rbZfb.setChecked(true);
        // The submit button stays unclickable until the watcher below sees some text.
        tvSubmit.setClickable(false);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the field is empty the hint row shows and the button is gray and disabled;
                // INVISIBLE keeps the hint's space, so the layout does not shift.
                if (TextUtils.isEmpty(etMoney.getText().toString())) {
                    tvMoney.setVisibility(View.VISIBLE);
                    tvSubmit.setBackgroundResource(R.drawable.button_gray);
                    tvSubmit.setClickable(false);
                } else {
                    tvMoney.setVisibility(View.INVISIBLE);
                    tvSubmit.setBackgroundResource(R.drawable.button_blue);
                    tvSubmit.setClickable(true);
                }
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Checks run in order: empty amount, then the agreement box, then the method; any state
        // other than Alipay checked goes to WeChat.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            showToast("请输入充值金额");
            return;
        }
        if (!cbCzxy.isChecked()) {
            showToast("请仔细阅读并勾选充值协议");
            return;
        }
        if (rbZfb.isChecked()) {
            httpAliPay();
        } else {
            httpWxPay();
        }
    }

    // 支付宝充值
    private void httpAliPay() {
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        // The token is sent as "uid", and the amount is sent as raw text with only the non-empty
        // check applied; "type" is fixed at "2", the same in both payment routes.
        map.put("uid", ShareUtils.getTOKEN());
        map.put("price", etMoney.getText().toString());
        map.put("type", "2");
        OkHttpUtils
                .post()
                .url(ApiManager.ALIPAY_CZ)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        multipleStatusView.hideLoading();
                        try {
                            // The "data" string is the order info passed unchanged to payV2.
                            alipayInfo = obj.getString("data");
                            alipay();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void alipay() {
        // payV2's result map goes back through mHandler, because this runnable runs on a plain
        // background thread.
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(YeczActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(alipayInfo, true);
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "wxpay_result")
    public void onWeiChatResult(BaseResp resp) {
        // Any code other than ERR_OK, including a user cancel, is treated as a failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast("支付成功");
            Bundle bundle = new Bundle();
            bundle.putString("money", etMoney.getText().toString());
            bundle.putString("type", "微信");
            startActivity(CzcgActivity.class, bundle);
            finish();
        } else {
            showToast("支付失败");
        }
    }

    // 微信充值
    private void httpWxPay() {
        multipleStatusView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", ShareUtils.getTOKEN());
        map.put("price", etMoney.getText().toString());
        map.put("type", "2");
        OkHttpUtils
                .post()
                .url(ApiManager.WEICHAT_CZ)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        multipleStatusView.hideLoading();
                        try {
                            // Each PayReq field is copied from the server's "data" object; a
                            // missing key throws, so the request is never sent and only the hidden
                            // loader shows it.
                            JSONObject object = obj.getJSONObject("data");
                            PayReq req = new PayReq();
                            req.appId = object.getString("appid");
                            req.partnerId = object.getString("partnerid");
                            req.prepayId = object.getString("prepayid");
                            req.nonceStr = object.getString("noncestr");
                            req.timeStamp = object.getString("timestamp");
                            req.packageValue = object.getString("package");
                            req.sign = object.getString("sign");
                            // extData is a fixed marker string, not taken from the response.
                            req.extData = "app data";
                            // sendReq only hands the request to WeChat; the result comes back
                            // later through onWeiChatResult.
                            api.sendReq(req);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
