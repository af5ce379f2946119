/*
 * Lets the signed-in user buy one of three membership tiers. onResume reloads the profile header
 * and the tier prices, and stores each tier's price as the tag of its radio button. The submit
 * click reads the checked tier's tag and requires the agreement checkbox. It then asks the server
 * for an order through either the Alipay or the WeChat branch. The Alipay branch runs PayTask off
 * the main thread and hands its result back through mHandler. The WeChat branch gives a PayReq to
 * the WeChat SDK and waits for a BaseResp posted on the event bus under the tag wxpay_result;
 * either success toasts and closes the screen.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VipCzActivity extends BaseActivity {

    @BindView(R.id.rb_jp)
    RadioButton rbJp;
    @BindView(R.id.rb_zs)
    RadioButton rbZs;
    @BindView(R.id.rb_cj)
    RadioButton rbCj;
    @BindView(R.id.rb_zfb)
    RadioButton rbZfb;
    @BindView(R.id.rb_wx)
    RadioButton rbWx;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.cb_czxy)
    CheckBox cbCzxy;
    /**
     * Price text of the chosen tier, copied from that radio button's tag on each submit click and
     * sent as the price parameter of the order request.
     */
    String money = "";

    /**
     * WeChat API handle created in initView with Constant.APP_ID; httpWxPay sends its PayReq
     * through it.
     */
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_cz);
        ButterKnife.bind(this);
        // Registration lets onWeiChatResult receive the wxpay_result event, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        initStatusBar(this, true);
        initToolBar(this, "会员充值");
        showBack(this);
        initView();
    }

    private void initView() {
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // Preselects the first tier and the Alipay branch.
        rbJp.setChecked(true);
        rbZfb.setChecked(true);
        findViewById(R.id.tv_czxy).setOnClickListener(v -> startActivity(CZXYActivity.class));
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // Tiers are checked in order; if none is checked, money keeps the value from the previous
        // click, which is empty on the first click.
        if (rbJp.isChecked()) {
            money = rbJp.getTag().toString();
        } else if (rbZs.isChecked()) {
            money = rbZs.getTag().toString();
        } else if (rbCj.isChecked()) {
            money = rbCj.getTag().toString();
        }
        // The agreement check comes after the price is read, so a refused submit still updates
        // money but sends no request.
        if (!cbCzxy.isChecked()) {
            showToast("请仔细阅读并勾选充值协议");
            return;
        }
        // Any state other than Alipay checked, including neither payment button checked, falls
        // through to the WeChat branch.
        if (rbZfb.isChecked()) {
            httpAliPay(money);
        } else {
            httpWxPay(money);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from a payment or from the agreement
        // screen refreshes the member label and the prices.
        getUserInfo();
        getVipMoney();
    }

    private void getUserInfo() {
        // The stored token is sent as the id parameter.
        OkHttpUtils.post().url(ApiManager.USER_INFO)
                .addParams("id", ShareUtils.getTOKEN())
                .build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONObject data = object.getJSONObject("data");
                    Glide.with(VipCzActivity.this).load(data.getString("avatar")).into(civHead);
                    tvName.setText(data.getString("nickname"));
                    int vip = data.getInt("vip");
                    // The tier number is saved through ShareUtils before the label is set, so
                    // other screens read the same value.
                    ShareUtils.setVip(vip);
                    // Values 0 to 3 map to labels; any other value leaves tvVip with its previous
                    // text.
                    switch (vip) {
                        case 0:
                            tvVip.setText("您还不是会员哦，快快充值会员吧~");
                            break;
                        case 1:
                            tvVip.setText("金牌会员");
                            break;
                        case 2:
                            tvVip.setText("钻石会员");
                            break;
                        case 3:
                            tvVip.setText("超级会员");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getVipMoney() {
        // Expects data to be an array with at least three entries, taken in order for the first,
        // second and third tier; each entry's names and price fill one radio button.
        OkHttpUtils.post().url(ApiManager.VIP_MONEY)
                .build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    JSONArray array = object.getJSONArray("data");
                    // Html.fromHtml renders two lines: the tier name in dark grey and, below it,
                    // the price in orange after 充值¥.
                    rbJp.setText(Html.fromHtml("<font color=\"#282828\">" + array.getJSONObject(0).getString("names") +
                            "</font><br><font color=\"#F08300\">充值¥" + array.getJSONObject(0).getString("price") + "</font>"));
                    // The tag holds the same raw price string that is shown, and onViewClicked
                    // sends it, so the displayed and requested prices come from one field.
                    rbJp.setTag(array.getJSONObject(0).getString("price"));
                    rbZs.setText(Html.fromHtml("<font color=\"#282828\">" + array.getJSONObject(1).getString("names") +
                            "</font><br><font color=\"#F08300\">充值¥" + array.getJSONObject(1).getString("price") + "</font>"));
                    rbZs.setTag(array.getJSONObject(1).getString("price"));
                    rbCj.setText(Html.fromHtml("<font color=\"#282828\">" + array.getJSONObject(2).getString("names") +
                            "</font><br><font color=\"#F08300\">充值¥" + array.getJSONObject(2).getString("price") + "</font>"));
                    rbCj.setTag(array.getJSONObject(2).getString("price"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //------------------------------------------支付宝支付---------------------------------------------
    private void httpAliPay(String money) {
        // The loading view is hidden first in both callbacks.
        multipleStatusView.showLoading();
        // Same uid, price and type parameters as httpWxPay; only the URL differs.
        Map<String, String> map = new HashMap<>();
        map.put("uid", ShareUtils.getTOKEN());
        map.put("price", money);
        map.put("type", "1");
        OkHttpUtils.post().url(ApiManager.ALIPAY_CZ)
                .params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                multipleStatusView.hideLoading();
                try {
                    // The data field is taken as a finished order string and passed unchanged to
                    // PayTask.
                    alipayInfo = object.getString("data");
                    alipay();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //----------------------------------------支付宝------------------------------------------------------
    String alipayInfo = null;

    public void alipay() {
        // payV2 blocks until the payment flow ends, so it runs on a new thread; its result map
        // reaches mHandler in msg.obj.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(VipCzActivity.this);
            Map<String, String> result = alipay.payV2(alipayInfo, true);
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread, so handleMessage runs there and can show toasts and finish the
     * activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // PayResult wraps the map from payV2; only resultStatus 9000 counts as success, and
            // any other status shows the failure toast and keeps the screen open.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("支付成功");
                finish();
            } else {
                showToast("支付失败");
            }
        }
    };

    //----------------------------------------微信------------------------------------------------------

    @Subscriber(tag = "wxpay_result")
    public void onWeiChatResult(BaseResp resp) {
        // Receives the BaseResp posted under wxpay_result; only ERR_OK closes the screen, and
        // every other code shows the failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showToast("支付成功");
            finish();
        } else {
            showToast("支付失败");
        }
    }

    private void httpWxPay(String money) {
        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uid", ShareUtils.getTOKEN());
        map.put("price", money);
        map.put("type", "1");
        OkHttpUtils.post().url(ApiManager.WEICHAT_CZ)
                .params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                multipleStatusView.hideLoading();
                try {
                    // The server's data object supplies every signed PayReq field; only extData is
                    // a fixed string.
                    JSONObject data = object.getJSONObject("data");
                    PayReq req = new PayReq();
                    req.appId = data.getString("appid");
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.nonceStr = data.getString("noncestr");
                    req.timeStamp = data.getString("timestamp");
                    req.packageValue = data.getString("package");
                    req.sign = data.getString("sign");
                    req.extData = "app data";
                    // sendReq only hands the request to WeChat; the outcome arrives later through
                    // onWeiChatResult.
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
