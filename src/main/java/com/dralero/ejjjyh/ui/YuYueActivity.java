/*
 * Shows one goods item passed as a JSON string in the "data" intent extra, lets the user pick a
 * service address and a quantity, and books an order. onCreate parses the extra, fills the item
 * views, and starts two requests: one for notes rendered as HTML and one for a default address.
 * The address arrives either from that request or from the event bus tag "address_select", and
 * selectAddress keeps whichever is set first by the default request or any later pick. Submitting
 * requires an address, posts the order, and on success opens the order detail screen and closes
 * this one.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.PayPopupView;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YuYueActivity extends BaseActivity {

    @BindView(R.id.ll_vip_price)
    LinearLayout llVipPrice;
    @BindView(R.id.ll_go_vip)
    LinearLayout llGoVip;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_jian)
    TextView tvJian;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_jia)
    TextView tvJia;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_zj)
    TextView tvZj;
    @BindView(R.id.tv_zysx)
    TextView tvZysx;
    /**
     * Item parsed once in onCreate; initView, onResume and httpSubmit all read it, and no request
     * changes it.
     */
    JSONObject data;
    /**
     * Address in use; non-null is the condition for submitting, and its "id" is sent as the
     * order's address.
     */
    JSONObject selectAddress;
    /**
     * Server response to the order request; once set, submit shows the deposit popup instead of
     * posting a second order.
     */
    JSONObject orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue);
        ButterKnife.bind(this);
        // Registered before any address event can arrive and unregistered in onDestroy, so
        // onSelect only runs while this screen exists.
        EventBus.getDefault().register(this);
        try {
            // Must succeed before initView, since every later read of data assumes it was parsed.
            data = new JSONObject(getIntent().getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initStatusBar(this, true);
        initToolBar(this, "项目清洗");
        showBack(this);
        initView();
        initData();
        // Both requests are asynchronous and their callbacks fill views later, after onCreate
        // returns.
        httpZysx();
        httpGetMrdz();
    }

    private void initView() {
        try {
            Glide.with(this).load(data.getString("goods_image")).into(ivImage);
            tvMsg.setText(data.getString("goods_name"));
            tvMoney.setText("¥" + data.getString("goods_price"));
            tvPrice.setText("¥" + data.getString("goods_prices"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler switches on the clicked view's id; the address row and the select-address text
     * do the same thing.
     */
    @OnClick({R.id.ll_address, R.id.tv_select_address, R.id.tv_go_vip, R.id.tv_jian, R.id.tv_jia, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
            case R.id.tv_select_address:
                Bundle bundle = new Bundle();
                // Opens the address list with select set to 1, a flag that the address screen
                // reads.
                bundle.putInt("select", 1);
                startActivity(MyAddressActivity.class, bundle);
                break;
            case R.id.tv_go_vip:
                startActivity(VipCzActivity.class);
                break;
            case R.id.tv_jian:
                // Quantity never drops below 1: "3" becomes "2", while "1" would give 0, so "1" is
                // written back.
                int decreased = Integer.parseInt(tvNumber.getText().toString()) - 1;
                if (decreased < 1) {
                    tvNumber.setText("1");
                } else {
                    tvNumber.setText(decreased + "");
                }
                break;
            case R.id.tv_jia:
                // Raises the quantity by one with no upper limit; httpSubmit sends this text as
                // "number".
                int increased = Integer.parseInt(tvNumber.getText().toString()) + 1;
                tvNumber.setText(increased + "");
                break;
            case R.id.tv_submit:
                // Stops the order until an address has come from either the default request or the
                // picker.
                if (selectAddress == null) {
                    showToast("请选择服务地址");
                    return;
                }
                // Posts only while no order exists; after a response, repeat taps show the deposit
                // popup built from orderInfo's "bzmoney".
                if (orderInfo == null) {
                    httpSubmit();
                } else {
                    try {
                        new XPopup.Builder(this).asCustom(new PayPopupView(this).setName("支付保证金").setMoney(orderInfo.getString("bzmoney"))).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of 0 shows the join prompt and the total from "goods_price"; any other value
        // shows the member row and the total from "goods_prices".
        if (ShareUtils.getVip() == 0) {
            llGoVip.setVisibility(View.VISIBLE);
            llVipPrice.setVisibility(View.GONE);
            try {
                tvZj.setText("¥" + data.getString("goods_price"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            llGoVip.setVisibility(View.GONE);
            llVipPrice.setVisibility(View.VISIBLE);
            try {
                tvZj.setText("¥" + data.getString("goods_prices"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The parameter data hides the field of the same name; only selectAddress is changed.
     */
    @Subscriber(tag = "address_select")
    public void onSelect(String data) {
        try {
            selectAddress = new JSONObject(data);

            // Joins province, city, district, map address and house; house is left out when its
            // value reads as the text "null".
            tvAddress.setText(selectAddress.getString("prov") + selectAddress.getString("city") + selectAddress.getString("qu") +
                    selectAddress.getString("map_address") + (selectAddress.getString("house").equals("null") ? "" : selectAddress.getString("house")));
            tvName.setText(selectAddress.getString("name") + "       " + selectAddress.getString("phono"));
            // Hides the select prompt once an address is shown.
            tvSelectAddress.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order: uid is the stored token, gid the item id, aid the address id, and number
     * the quantity text.
     */
    private void httpSubmit() {
        // Loading view is hidden in both callbacks, so a failed request also releases the screen.
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        try {
            params.put("gid", data.getString("id"));
            params.put("aid", selectAddress.getString("id"));
            // type is "1" when the item's falge equals "2", and "0" for any other value.
            params.put("type", data.getString("falge").equals("2") ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("number", tvNumber.getText().toString());
        OkHttpUtils.post().url(ApiManager.ORDER_ADD).params(params).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                YuYueActivity.this.showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                multipleStatusView.hideLoading();
                // Stored before navigation so that, if reading "data" throws below, the next
                // submit opens the popup instead of posting again.
                orderInfo = data;
                showToast("预约成功");
                try {
                    Bundle bundle = new Bundle();
                    // The response's "data" value is passed on as the order id.
                    bundle.putString("id", orderInfo.getString("data"));
                    startActivity(OrderDetailActivity.class, bundle);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * Fetches notes and renders their "data" field as HTML; errors are ignored and leave the view
     * unchanged.
     */
    private void httpZysx() {
        OkHttpUtils.post().url(ApiManager.ZYSX_INFO).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    tvZysx.setText(Html.fromHtml(data.getString("data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the default address for this token; a failure leaves the address empty until the
     * user picks one.
     */
    private void httpGetMrdz() {
        OkHttpUtils.post().url(ApiManager.GET_MRDZ).addParams("uid", ShareUtils.getTOKEN()).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                // An address chosen earlier in the picker stays.
                if (selectAddress != null) return;
                try {
                    // Same formatting as onSelect, applied to the response's "data" object.
                    selectAddress = data.getJSONObject("data");
                    tvAddress.setText(selectAddress.getString("prov") + selectAddress.getString("city") + selectAddress.getString("qu") +
                            selectAddress.getString("map_address") + (selectAddress.getString("house").equals("null") ? "" : selectAddress.getString("house")));
                    tvName.setText(selectAddress.getString("name") + "       " + selectAddress.getString("phono"));
                    tvSelectAddress.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
