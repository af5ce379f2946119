/*
 * Shows a booking confirmation for the items passed in the launching Intent as a map of beans.
 * Each item becomes a row with a fixed quantity, and the item ids and quantities are joined into
 * comma-separated strings for the order request. The service address comes from a default-address
 * request fired in onCreate or from an "address_select" EventBus event. A picker event always
 * overwrites selectAddress, while the default fills it only if no event came first. Submit needs
 * an address; a successful order stores the response, opens the order detail screen and finishes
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
import com.dralero.ejjjyh.entity.XrzxBean;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class YuYueXrzxActivity extends BaseActivity {

    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_zj)
    TextView tvZj;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.ll_shops)
    LinearLayout llShops;
    @BindView(R.id.tv_zysx)
    TextView tvZysx;
    /**
     * Items to book, read from the Intent extra "data"; only the values are used, so the keys do
     * not matter here.
     */
    HashMap<String, XrzxBean> data;
    /**
     * Item ids, each followed by a comma: ids 5 and 9 give "5,9,". httpSubmit strips the trailing
     * comma before sending.
     */
    String gids = "";
    String nums = "";
    /**
     * Sum of all item quantities, shown in the total line by onResume.
     */
    int count = 0;
    /**
     * Address JSON from the default-address response or the picker event; while it is null, submit
     * only shows a toast.
     */
    JSONObject selectAddress;
    /**
     * Response of the successful order request; while it is null, submit sends the order instead
     * of opening the payment popup.
     */
    JSONObject orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_xrzx);
        ButterKnife.bind(this);
        // Registration comes before the requests so onSelect can receive picker results; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        // initView iterates this map, so the Intent must carry a non-null "data" extra.
        data = (HashMap<String, XrzxBean>) getIntent().getSerializableExtra("data");
        initStatusBar(this, true);
        initToolBar(this, "新人专享");
        showBack(this);
        initView();
        initData();
        httpZysx();
        // May fill selectAddress from the default address, unless a picker event has set it
        // first.
        httpGetMrdz();
    }

    private void initView() {
        // HashMap order is unspecified, so row order can vary. gids and nums are built in the same
        // pass, so their positions stay paired.
        for (XrzxBean item : data.values()) {
            View v = View.inflate(this, R.layout.activity_yu_yue_shop_item, null);
            ImageView iv_image = v.findViewById(R.id.iv_image);
            TextView tv_msg = v.findViewById(R.id.tv_msg);
            TextView tv_money = v.findViewById(R.id.tv_money);
            TextView tv_number = v.findViewById(R.id.tv_number);
            // The minus and plus buttons are hidden, so quantities stay as passed in.
            v.findViewById(R.id.tv_jian).setVisibility(View.GONE);
            v.findViewById(R.id.tv_jia).setVisibility(View.GONE);

            try {
                // The id, quantity and count are added before any display field is read. An item
                // lacking only a display field is still ordered and counted, but its row is not
                // added.
                gids += new JSONObject(item.getItem()).getString("id") + ",";
                nums += item.getNum() + ",";
                count += item.getNum();
                Glide.with(this)
                        .load(new JSONObject(item.getItem()).getString("imageurl"))
                        .into(iv_image);
                tv_msg.setText(new JSONObject(item.getItem()).getString("goods_name"));
                tv_money.setText("¥" + new JSONObject(item.getItem()).getString("goods_price"));
                tv_number.setText(item.getNum() + "");
                llShops.addView(v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.ll_address, R.id.tv_submit, R.id.tv_go_vip,R.id.tv_select_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
            case R.id.tv_select_address:
                Bundle select = new Bundle();
                // onSelect listens for the address_select event that carries the chosen address.
                select.putInt("select",1);
                startActivity(MyAddressActivity.class,select);
                break;
            case R.id.tv_submit:
                if(selectAddress == null){
                    showToast("请选择服务地址");
                    return;
                }
                // After the first successful submit, a later submit shows the deposit popup with
                // the amount from "bzmoney" instead of ordering again.
                if(orderInfo == null){
                    httpSubmit();
                }else {
                    try {
                        new XPopup.Builder(this)
                                .asCustom(new PayPopupView(this).setName("支付保证金").setMoney(orderInfo.getString("bzmoney")))
                                .show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_go_vip:
                startActivity(VipCzActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The total price is the Intent's "goods_price" extra, not a sum of the item prices.
        tvZj.setText("¥" + getIntent().getStringExtra("goods_price"));
        tvNum.setText("共" + count + "个项目，总计");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "address_select")
    public void onSelect(String address_select) {
        try {
            selectAddress = new JSONObject(address_select);
            // Province, city, district, map address and house are joined without separators. The
            // house part is dropped when getString returns "null", which is how org.json renders a
            // JSON null.
            tvAddress.setText(selectAddress.getString("prov") + selectAddress.getString("city") + selectAddress.getString("qu") + selectAddress.getString("map_address")+(selectAddress.getString("house").equals("null")?"":selectAddress.getString("house")));
            tvName.setText(selectAddress.getString("name") + "       " + selectAddress.getString("phono"));
            // Hides the prompt to pick an address once one is shown.
            tvSelectAddress.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
    }

    private void httpSubmit() {
        // The loading view is hidden in both callbacks, on success and on error.
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        // Drops the trailing comma: "5,9," becomes "5,9".
        params.put("gid", gids.substring(0,gids.length()-1));
        try {
            // If the address has no "id", the request is still sent, without "aid".
            params.put("aid", selectAddress.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("type", "1");
        params.put("number", nums.substring(0,nums.length()-1));

        OkHttpUtils.post()
                .url(ApiManager.ORDER_ADD)
                .params(params)
                .build()
                .execute(new MyHttpCallback(){

                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        multipleStatusView.hideLoading();
                        // The order id for the detail screen is read from the response's "data"
                        // field. finish() then removes this screen from the back stack.
                        orderInfo = data;
                        showToast("预约成功");
                        try {
                            Bundle b = new Bundle();
                            b.putString("id",orderInfo.getString("data"));
                            startActivity(OrderDetailActivity.class,b);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void httpZysx() {
        OkHttpUtils.post().url(ApiManager.ZYSX_INFO).build().execute(new MyHttpCallback(){

            // Errors are ignored, and the notes text stays as the layout left it.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // The notes text arrives as HTML and is rendered with its markup.
                    tvZysx.setText(Html.fromHtml(data.getString("data")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void httpGetMrdz() {
        OkHttpUtils.post()
                .url(ApiManager.GET_MRDZ)
                .addParams("uid", ShareUtils.getTOKEN())
                .build()
                .execute(new MyHttpCallback(){
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // An address chosen earlier in the picker stays.
                        if (selectAddress != null) return;
                        try {
                            // The response's "data" object becomes the address and is shown the
                            // same way as in onSelect.
                            selectAddress = data.getJSONObject("data");
                            tvAddress.setText(selectAddress.getString("prov") + selectAddress.getString("city") + selectAddress.getString("qu") + selectAddress.getString("map_address")+(selectAddress.getString("house").equals("null")?"":selectAddress.getString("house")));
                            tvName.setText(selectAddress.getString("name") + "       " + selectAddress.getString("phono"));
                            tvSelectAddress.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
