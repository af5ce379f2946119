/*
 * Shows one product, identified by the intent extra "id". The detail request sends that id and the
 * stored token, then fills the banner, name, prices, HTML description, favourite icon and VIP row
 * from the response's "data" object. The favourite button toggles on the cached spsc flag: at 0 it
 * calls the add endpoint, otherwise the delete endpoint, and on success it flips the flag and the
 * icon without reading the response. The booking button passes the loaded JSON as a string to the
 * booking screen. An error containing "暂未开放" shows a popup whose click closes this screen.
 */
package com.dralero.ejjjyh.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.WkfPopupView;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.StringUtils;
import com.dralero.ejjjyh.utils.other.MJavascriptInterface;
import com.dralero.ejjjyh.utils.other.MyWebViewClient;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
@SuppressWarnings("all")
public class ShopDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;//状态视图
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_sc)
    ImageView ivSc;

    /**
     * Read from the intent's "id" extra; it is null if the extra is absent and is sent as it is.
     */
    String gid;
    /**
     * 0 means not a favourite. Until the detail loads it keeps the default 0, so an early tap
     * sends an add request.
     */
    int spsc;
    /**
     * Stays null until a detail response has a "data" object; booking is blocked while it is null.
     */
    JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        gid = getIntent().getStringExtra("id");
        //初始化状态栏
        initStatusBar(this, false);
        initView();
        initData();
    }

    private void initView() {
        ivBack.setOnClickListener(v -> finish());
        // The favourite tap has no guard against an earlier request still in flight; each tap
        // reads spsc as it stands.
        ivSc.setOnClickListener(v -> {
            httpSc();
        });
    }

    private void initData() {
        // The loading view is hidden in both the success and the error callback.
        multipleStatusView.showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("gid", gid);
        param.put("uid", ShareUtils.getTOKEN());
        OkHttpUtils.post()
                .url(ApiManager.SHOP_DETAIL)
                .params(param)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        multipleStatusView.hideLoading();
                        // Any missing or mistyped key throws and skips the rest of this block, so
                        // the later widgets keep their previous state.
                        try {
                            // data is assigned before the other keys are read, so booking is
                            // enabled even if a later key fails to parse.
                            data = object.getJSONObject("data");
                            List<String> images = new ArrayList<>();
                            JSONArray imageurl = data.getJSONArray("imageurl");
                            for (int i = 0; i < imageurl.length(); i++) {
                                images.add(imageurl.getString(i));
                            }
                            // Images are loaded through Glide bound to this activity, one path per
                            // banner page, in array order.
                            banner.setImages(images)
                                    .setImageLoader(new ImageLoader() {
                                        @Override
                                        public void displayImage(Context context, Object path, ImageView imageView) {
                                            Glide.with(ShopDetailActivity.this)
                                                    .load(path)
                                                    .into(imageView);
                                        }
                                    })
                                    .start();
                            tvMsg.setText(data.getString("goods_name"));
                            // Both prices get a leading "¥"; goods_price goes to the main price
                            // and goods_prices to the VIP price.
                            tvMoney.setText("¥" + data.getString("goods_price"));
                            tvVip.setText("¥" + data.getString("goods_prices"));
                            // Every "<img" tag gets block display and full width, so <img src="a">
                            // becomes <img style="display:block;" width="100%" src="a">. The HTML
                            // loads with a null base URL.
                            webView.loadDataWithBaseURL(null, data.getString("goods_details").replace("<img", "<img style=\"display:block;\" width=\"100%\""),
                                    "text/html", "UTF-8", null);
                            // Exposed to page scripts as "imagelistener". Its URL list comes from
                            // the unmodified HTML, so the width edit above does not affect it.
                            webView.addJavascriptInterface(new MJavascriptInterface(ShopDetailActivity.this,
                                    StringUtils.returnImageUrlsFromHtml(data.getString("goods_details"))), "imagelistener");
                            webView.setWebViewClient(new MyWebViewClient(ShopDetailActivity.this));
                            spsc = data.getInt("spsc");
                            // Any non-zero spsc counts as a favourite and shows the selected icon.
                            if (spsc == 0) {
                                ivSc.setImageResource(R.mipmap.sc_unselect);
                            } else {
                                ivSc.setImageResource(R.mipmap.sc_select);
                            }
                            // "vips" is compared as a string: only "0" hides the VIP row, and any
                            // other value shows it.
                            if ("0".equals(data.getString("vips"))) {
                                llVip.setVisibility(View.GONE);
                            } else {
                                llVip.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        // This message switches to a blocking popup instead of a toast, and
                        // tapping it closes the screen.
                        if (msg.contains("暂未开放")) {
                            new XPopup.Builder(ShopDetailActivity.this).asCustom(new WkfPopupView(ShopDetailActivity.this)
                                    .setClickListener(view -> {
                                        finish();
                                    })).show();
                        } else {
                            showToast(msg);
                        }
                    }
                });
    }

    private void httpSc() {
        // Both branches send the same gid and uid and differ only in endpoint and in the state set
        // on success.
        if (spsc == 0) {
            multipleStatusView.showLoading();
            Map<String, String> param = new HashMap<>();
            param.put("gid", gid);
            param.put("uid", ShareUtils.getTOKEN());
            OkHttpUtils.post()
                    .url(ApiManager.COLLECT_ADD)
                    .params(param)
                    .build()
                    .execute(new MyHttpCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            multipleStatusView.hideLoading();
                            // The flag and the icon flip on any successful callback; the response
                            // body is not read.
                            spsc = 1;
                            ivSc.setImageResource(R.mipmap.sc_select);
                        }

                        @Override
                        public void onError(String msg) {
                            multipleStatusView.hideLoading();
                            showToast(msg);
                        }
                    });
        } else {
            multipleStatusView.showLoading();
            Map<String, String> param = new HashMap<>();
            param.put("gid", gid);
            param.put("uid", ShareUtils.getTOKEN());
            OkHttpUtils.post()
                    .url(ApiManager.COLLECT_DEL)
                    .params(param)
                    .build()
                    .execute(new MyHttpCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            multipleStatusView.hideLoading();
                            spsc = 0;
                            ivSc.setImageResource(R.mipmap.sc_unselect);
                        }

                        @Override
                        public void onError(String msg) {
                            multipleStatusView.hideLoading();
                            showToast(msg);
                        }
                    });
        }
    }

    @OnClick(R.id.tv_ljyy)
    public void onViewClicked() {
        // Tapping before the detail has loaded does nothing.
        if (data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole detail object is passed as JSON text under "data", and the next screen must
        // parse it again.
        bundle.putString("data", data.toString());
        startActivity(YuYueActivity.class, bundle);
    }
}
