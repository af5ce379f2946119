/*
 * Shows one service order, fetched by the id passed in the intent, and drives its cancel, payment
 * and follow-up actions. initData posts the stored token and the order id, fills the address,
 * goods rows, worker and price views, then uses the integer type to pick which status text,
 * buttons and info lines are visible. The parsed data object is kept as shared state that the
 * click handler, view listeners and paySuccess read later. Payment runs through EventBus tags:
 * pay_pwd starts a balance payment, while alipay and weichat fetch server-built parameters and
 * pass them to the Alipay or WeChat SDK. Each success path opens the success screen, posts
 * refulsh_order and reloads, and events are only received between registration in onCreate and
 * unregistration in onDestroy.
 */
package com.dralero.ejjjyh.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.dialog.PayPopupView;
import com.dralero.ejjjyh.entity.Constant;
import com.dralero.ejjjyh.utils.DateUtils;
import com.dralero.ejjjyh.utils.ImageLoader;
import com.dralero.ejjjyh.utils.LogUtils;
import com.dralero.ejjjyh.utils.PayResult;
import com.dralero.ejjjyh.utils.PhoneUtils;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Activity whose view fields are ButterKnife bindings, so they are usable only after
 * ButterKnife.bind runs in onCreate.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Loading overlay shown at the start of every request except the notes request and hidden
     * again in both the error and success callbacks.
     */
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    /**
     * Cancel button; it is visible only for order types 1 and 2, and a click asks for confirmation
     * before httpQuXiao runs.
     */
    @BindView(R.id.tv_btn_qx)
    TextView tvBtnQx;
    /**
     * Multi-purpose action button whose current label selects the action in onViewClicked, so any
     * label set in initData must match one of the strings compared there exactly.
     */
    @BindView(R.id.tv_btn_zf)
    TextView tvBtnZf;
    @BindView(R.id.tv_gr_name)
    TextView tvGrName;
    @BindView(R.id.tv_gr_phone)
    TextView tvGrPhone;
    @BindView(R.id.tv_orderinfo)
    TextView tvOrderinfo;
    @BindView(R.id.ll_pj)
    LinearLayout llPj;
    @BindView(R.id.tv_pjmsg)
    TextView tvPjmsg;
    /**
     * The five star boxes are gathered into cbStars in order, so index i is star i+1 when the
     * rating loop checks them.
     */
    @BindView(R.id.cb_star1)
    CheckBox cbStar1;
    @BindView(R.id.cb_star2)
    CheckBox cbStar2;
    @BindView(R.id.cb_star3)
    CheckBox cbStar3;
    @BindView(R.id.cb_star4)
    CheckBox cbStar4;
    @BindView(R.id.cb_star5)
    CheckBox cbStar5;
    @BindView(R.id.tv_yuanjia)
    TextView tvYuanjia;
    @BindView(R.id.ll_vip)
    LinearLayout llVipjia;
    @BindView(R.id.tv_vipjia)
    TextView tvVipjia;
    @BindView(R.id.ll_fuwushijian)
    LinearLayout llFuwushijian;
    @BindView(R.id.ll_grxx)
    LinearLayout llGrxx;
    @BindView(R.id.tv_grxx_title)
    TextView tvGrxxTitle;
    @BindView(R.id.tv_fuwushijian)
    TextView tvFuwushijian;
    /**
     * The three review image slots are gathered into ivImgs, in order, for the review image loop.
     */
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.iv_img3)
    ImageView ivImg3;
    @BindView(R.id.ll_shops)
    LinearLayout llShops;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zysx)
    TextView tvZysx;
    @BindView(R.id.civ_gr)
    CircleImageView civGr;
    @BindView(R.id.tv_ddzj)
    TextView tvDdzj;
    @BindView(R.id.tv_bzj)
    TextView tvBzj;
    @BindView(R.id.tv_yukuan)
    TextView tvYukuan;

    /**
     * Order id read from the intent extra "id" and sent as "pid" in the detail, cancel and payment
     * requests.
     */
    String pid;
    /**
     * WeChat API handle created in initView; httpWxPay sends the payment request through it.
     */
    IWXAPI api;
    /**
     * Goods id rewritten for every goods row, so after the loop it holds the gid of the last row;
     * the reorder button opens that item.
     */
    String gid;

    /**
     * Filled in initView; the rating loop checks the first xx entries.
     */
    ArrayList<CheckBox> cbStars = new ArrayList<>();
    ArrayList<ImageView> ivImgs = new ArrayList<>();
    /**
     * Order JSON from the last successful detail request; it stays null until the first load
     * succeeds and is replaced on every reload.
     */
    JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which resolves every @BindView id
        // against it.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // Registering before any request is made ensures payment and refresh events posted while
        // this screen is open reach its subscribers.
        EventBus.getDefault().register(this);
        // pid must be read before initData, which sends it.
        pid = getIntent().getStringExtra("id");
        initStatusBar(this, true);
        initToolBar(this, "订单详情");
        showBack(this);
        // initView runs before initData because the detail callback indexes cbStars and ivImgs,
        // and the payment path uses api.
        initView();
        initData();
        // The notes request is independent of the detail request, and the two responses may arrive
        // in either order.
        httpZysx();
    }

    private void initView() {
        // Creates the WeChat API with the app id from Constant; no other method here initializes
        // api.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID);
        // Order matters: each star's position in the list is its rating value minus one.
        cbStars.add(cbStar1);
        cbStars.add(cbStar2);
        cbStars.add(cbStar3);
        cbStars.add(cbStar4);
        cbStars.add(cbStar5);
        ivImgs.add(ivImg1);
        ivImgs.add(ivImg2);
        ivImgs.add(ivImg3);
    }

    private void initData() {
        // Overlay appears before the request; both callbacks hide it, whatever the result.
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        // The stored token is sent under the key uid.
        params.put("uid", ShareUtils.getTOKEN());
        params.put("pid", pid);
        LogUtils.e("pid=" + pid);
        OkHttpUtils.post()
                .url(ApiManager.ORDER_DETAIL)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        multipleStatusView.hideLoading();
                        try {
                            // data is stored before the views are filled so the listeners and
                            // click handler set up below read this response.
                            data = jsonObj.getJSONObject("data");
                            // The address is the concatenation of prve, ciry, area, address and
                            // house; when house is the text "null" it is dropped, so with area
                            // "A", address "B" and house "null" the line ends in "AB".
                            tvAddress.setText(data.getString("prve") + data.getString("ciry") + data.getString("area") + data.getString("address") + (data.getString("house").equals("null") ? "" : data.getString("house")));
                            tvName.setText(data.getString("username") + "     " + data.getString("phone"));
                            JSONArray list = data.getJSONArray("list");
                            // Clearing first stops a reload from appending duplicate goods rows.
                            llShops.removeAllViews();
                            for (int i = 0; i < list.length(); i++) {
                                // Each entry in list inflates its own row, which is filled with
                                // image, name, price with a ¥ prefix, and quantity with an "x "
                                // prefix.
                                View view = View.inflate(OrderDetailActivity.this, R.layout.fragment_order_item_shopitem, null);
                                ImageView ivImg = view.findViewById(R.id.iv_img);
                                TextView tvTitle = view.findViewById(R.id.tv_title);
                                TextView tvPrice = view.findViewById(R.id.tv_price);
                                TextView tvNumber = view.findViewById(R.id.tv_number);
                                Glide.with(OrderDetailActivity.this).load(list.getJSONObject(i).getString("goods_image")).into(ivImg);
                                tvTitle.setText(list.getJSONObject(i).getString("goods_name"));
                                tvPrice.setText("¥" + list.getJSONObject(i).getString("price"));
                                tvNumber.setText("x " + list.getJSONObject(i).getString("onumber"));
                                if (list.getJSONObject(i).getString("goods_qu") != null && !"null".equals(list.getJSONObject(i).getString("goods_qu"))) {
                                    tvTitle.setText(list.getJSONObject(i).getString("goods_name"));
                                } else {
                                    tvTitle.setText(list.getJSONObject(i).getString("goods_name"));
                                }
                                llShops.addView(view);

                                // Overwritten on each pass, which is why gid ends up holding the
                                // last row's value.
                                gid = list.getJSONObject(i).getString("gid");
                            }
                            Glide.with(OrderDetailActivity.this).load(data.getString("avatars")).into(civGr);
                            tvGrName.setText(data.getString("grname"));
                            tvGrPhone.setText(data.getString("grphone"));
                            // The phone number is read from data at click time, so after a reload
                            // the call uses the newest number.
                            tvGrPhone.setOnClickListener(v -> {
                                try {
                                    PhoneUtils.toCallPhoneActivity(OrderDetailActivity.this, data.getString("grphone"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });

                            tvYuanjia.setText("¥" + data.getString("zprices"));
                            // When hyprice is the text "null" the VIP price row is hidden;
                            // otherwise it shows that price with a ¥ prefix.
                            if (("null").equals(data.getString("hyprice")) || data.getString("hyprice") == null) {
                                llVipjia.setVisibility(View.GONE);
                            } else {
                                llVipjia.setVisibility(View.VISIBLE);
                                tvVipjia.setText("¥" + data.getString("hyprice"));
                            }
                            tvDdzj.setText("¥" + data.getString("money"));
                            tvBzj.setText("¥" + data.getString("bzmoney"));
                            tvYukuan.setText("¥" + data.getString("wkmoney"));
                            tvFuwushijian.setText(data.getString("create_time"));

                            // Codes for how the deposit (bzzffs) and balance (wkzffs) were paid;
                            // the info text maps "0" to balance, "1" to Alipay and anything else
                            // to WeChat.
                            String bzzffs = data.getString("bzzffs");
                            String wkzffs = data.getString("wkzffs");

                            // The order type selects the switch branch below and, later, the
                            // message chosen in paySuccess.
                            int type = data.getInt("type");

                            // Everything type-dependent is hidden first because a reload reuses
                            // the same views, and each case re-enables only what it needs; a type
                            // outside 1 to 6 leaves all of them hidden.
                            tvBtnQx.setVisibility(View.GONE);
                            tvBtnZf.setVisibility(View.GONE);
                            llGrxx.setVisibility(View.GONE);
                            llFuwushijian.setVisibility(View.GONE);
                            tvOrderinfo.setVisibility(View.GONE);
                            switch (type) {
                                // Type 1 shows only the cancel button plus the order number and
                                // order time.
                                case 1:
                                    tvBtnQx.setVisibility(View.VISIBLE);
                                    tvOrderinfo.setVisibility(View.VISIBLE);
                                    tvStatus.setText(Html.fromHtml("未处理    <font color='#686868'>预约排队中</font>"));
                                    ivStatus.setImageResource(R.mipmap.icon_wcl_1);
                                    tvOrderinfo.setText("订单号：" + data.getString("number") + "\n订单时间：" + DateUtils.getDateToString(data.getLong("addtime"), "yyyy-MM-dd HH:mm:ss"));
                                    break;

                                // Type 2 shows cancel, the action button and the service time row,
                                // along with the order number and time.
                                case 2:
                                    tvBtnQx.setVisibility(View.VISIBLE);
                                    tvBtnZf.setVisibility(View.VISIBLE);
                                    llFuwushijian.setVisibility(View.VISIBLE);
                                    tvStatus.setText(Html.fromHtml("未处理    <font color='#686868'>预约成功，待付保证金</font>"));
                                    tvOrderinfo.setVisibility(View.VISIBLE);
                                    ivStatus.setImageResource(R.mipmap.icon_wcl_1);
                                    tvOrderinfo.setText("订单号：" + data.getString("number") + "\n订单时间：" + DateUtils.getDateToString(data.getLong("addtime"), "yyyy-MM-dd HH:mm:ss"));
                                    break;
                                // Type 3 also adds the deposit payment method and time to the info
                                // text, and it shows no action buttons.
                                case 3:
                                    llGrxx.setVisibility(View.VISIBLE);
                                    llFuwushijian.setVisibility(View.VISIBLE);
                                    llFuwushijian.setVisibility(View.VISIBLE);
                                    tvOrderinfo.setVisibility(View.VISIBLE);
                                    // tvGrName was set from grname above, so text reading "null"
                                    // means no worker is assigned yet; the status then says it is
                                    // waiting for assignment and the worker block is hidden.
                                    if (tvGrName.getText().equals("null")) {
                                        tvStatus.setText(Html.fromHtml("处理中    <font color='#686868'>等待分配工作人员</font>"));
                                        llGrxx.setVisibility(View.GONE);
                                    } else {
                                        tvStatus.setText(Html.fromHtml("处理中    <font color='#686868'>等待工作人员上门</font>"));

                                        llGrxx.setVisibility(View.VISIBLE);
                                    }
                                    ivStatus.setImageResource(R.mipmap.icon_wcl_2);
                                    // Example: bzzffs "1" gives the Alipay label, "0" gives
                                    // balance, and "2" falls through to WeChat.
                                    tvOrderinfo.setText("订单号：" + data.getString("number") + "\n订单时间：" + DateUtils.getDateToString(data.getLong("addtime"), "yyyy-MM-dd HH:mm:ss")
                                            + "\n支付保证金方式：" + (bzzffs.equals("0") ? "余额" : (bzzffs.equals("1") ? "支付宝" : "微信"))
                                            + "\n支付保证金时间：" + DateUtils.getDateToString(data.getLong("zfaddtime"), "yyyy-MM-dd HH:mm:ss")
                                    );
                                    break;
                                // Type 4 relabels the action button so that a click opens the
                                // balance payment popup for wkmoney.
                                case 4:
                                    llGrxx.setVisibility(View.VISIBLE);
                                    llFuwushijian.setVisibility(View.VISIBLE);
                                    tvBtnZf.setVisibility(View.VISIBLE);
                                    tvOrderinfo.setVisibility(View.VISIBLE);
                                    tvBtnZf.setText("结余款");
                                    tvStatus.setText(Html.fromHtml("进行中    <font color='#686868'>等待工人完成工作</font>"));
                                    ivStatus.setImageResource(R.mipmap.icon_wcl_3);
                                    tvOrderinfo.setText("订单号：" + data.getString("number") + "\n订单时间：" + DateUtils.getDateToString(data.getLong("addtime"), "yyyy-MM-dd HH:mm:ss")
                                            + "\n支付保证金方式：" + (bzzffs.equals("0") ? "余额" : (bzzffs.equals("1") ? "支付宝" : "微信"))
                                            + "\n支付保证金时间：" + DateUtils.getDateToString(data.getLong("zfaddtime"), "yyyy-MM-dd HH:mm:ss")
                                    );
                                    break;
                                // Type 5 relabels the action button so that a click opens
                                // SubmitPjActivity for this order; the info text now also includes
                                // the balance payment method and time.
                                case 5:
                                    llGrxx.setVisibility(View.VISIBLE);
                                    llFuwushijian.setVisibility(View.VISIBLE);
                                    tvBtnZf.setVisibility(View.VISIBLE);
                                    tvOrderinfo.setVisibility(View.VISIBLE);
                                    tvBtnZf.setText("评价");
                                    tvStatus.setText("待评价");
                                    ivStatus.setImageResource(R.mipmap.dpj);
                                    tvOrderinfo.setText("订单号：" + data.getString("number") + "\n订单时间：" + DateUtils.getDateToString(data.getLong("addtime"), "yyyy-MM-dd HH:mm:ss")
                                            + "\n支付保证金方式：" + (bzzffs.equals("0") ? "余额" : (bzzffs.equals("1") ? "支付宝" : "微信"))
                                            + "\n支付保证金时间：" + DateUtils.getDateToString(data.getLong("zfaddtime"), "yyyy-MM-dd HH:mm:ss")
                                            + "\n支付余款方式：" + (wkzffs.equals("0") ? "余额" : (wkzffs.equals("1") ? "支付宝" : "微信"))
                                            + "\n支付余款时间：" + DateUtils.getDateToString(data.getLong("wktime"), "yyyy-MM-dd HH:mm:ss")
                                    );
                                    break;
                                // Type 6 offers a reorder of the last goods row, but the button is
                                // hidden again when falg is "2".
                                case 6:
                                    llGrxx.setVisibility(View.VISIBLE);
                                    llFuwushijian.setVisibility(View.VISIBLE);
                                    tvOrderinfo.setVisibility(View.VISIBLE);
                                    tvBtnZf.setVisibility(View.VISIBLE);
                                    tvBtnZf.setText("再来一单");
                                    if ("2".equals(data.getString("falg"))) {
                                        tvBtnZf.setVisibility(View.GONE);
                                    }
                                    tvStatus.setText("已完成");
                                    ivStatus.setImageResource(R.mipmap.icon_wcl_4);
                                    tvOrderinfo.setText("订单号：" + data.getString("number") + "\n订单时间：" + DateUtils.getDateToString(data.getLong("addtime"), "yyyy-MM-dd HH:mm:ss")
                                            + "\n支付保证金方式：" + (bzzffs.equals("0") ? "余额" : (bzzffs.equals("1") ? "支付宝" : "微信"))
                                            + "\n支付保证金时间：" + DateUtils.getDateToString(data.getLong("zfaddtime"), "yyyy-MM-dd HH:mm:ss")
                                            + "\n支付余款方式：" + (wkzffs.equals("0") ? "余额" : (wkzffs.equals("1") ? "支付宝" : "微信"))
                                            + "\n支付余款时间：" + DateUtils.getDateToString(data.getLong("wktime"), "yyyy-MM-dd HH:mm:ss")
                                    );
                                    // For completed orders the worker section title changes and
                                    // the review block shows the stored text, stars and images.
                                    tvGrxxTitle.setText("我的评价");
                                    llPj.setVisibility(View.VISIBLE);
                                    tvPjmsg.setText(data.getString("pj"));
                                    // The first xx boxes are checked; for example, xx = 3 checks
                                    // stars 1 to 3 and leaves 4 and 5 as they were.
                                    for (int i = 0; i < data.getInt("xx"); i++) {
                                        cbStars.get(i).setChecked(true);
                                    }
                                    // Each review image URL fills the slot with the same index,
                                    // which is then made visible and clickable.
                                    for (int i = 0; i < data.getJSONArray("pjimg").length(); i++) {
                                        ivImgs.get(i).setVisibility(View.VISIBLE);
                                        Glide.with(OrderDetailActivity.this).load(data.getJSONArray("pjimg").getString(i)).into(ivImgs.get(i));
                                        // The loop index is copied into a final local so each
                                        // click listener opens its own image, not the final loop
                                        // value.
                                        final int index = i;
                                        ivImgs.get(i).setOnClickListener(v -> {
                                            try {
                                                // Opens XPopup's full-screen viewer, animated from
                                                // the tapped view, using ImageLoader to load the
                                                // URL.
                                                new XPopup.Builder(OrderDetailActivity.this).asImageViewer(ivImgs.get(index), data.getJSONArray("pjimg").getString(index), new ImageLoader()).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            // A missing or mistyped key stops filling at that point; views filled
                            // so far stay as set, and the overlay is already hidden.
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Both buttons route here, and the action button dispatches on its current label text.
     */
    @OnClick({R.id.tv_btn_qx, R.id.tv_btn_zf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_qx:
                // Cancellation runs only after the user confirms the dialog.
                new XPopup.Builder(OrderDetailActivity.this)
                        .asConfirm("取消订单", "确定要取消订单吗？", () -> {
                            //取消订单
                            httpQuXiao();
                        }).show();

                break;
            case R.id.tv_btn_zf:
                //支付保证金
                if (tvBtnZf.getText().toString().equals("支付保证金")) {
                    try {
                        // Opens the custom payment popup titled with the deposit text and the
                        // bzmoney amount; this reads data, so it relies on a prior successful
                        // load.
                        new XPopup.Builder(OrderDetailActivity.this).asCustom(new PayPopupView(OrderDetailActivity.this).setName("支付保证金").setMoney(data.getString("bzmoney"))).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (tvBtnZf.getText().toString().equals("结余款")) {
                    //支付尾款
                    try {
                        // Same popup for the balance, using the wkmoney amount.
                        new XPopup.Builder(OrderDetailActivity.this).asCustom(new PayPopupView(OrderDetailActivity.this).setName("支付余款").setMoney(data.getString("wkmoney"))).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (tvBtnZf.getText().toString().equals("评价")) {
                    Bundle bundle = new Bundle();
                    // The review screen receives the order id under the key "id".
                    bundle.putString("id", pid);
                    startActivity(SubmitPjActivity.class, bundle);
                } else if (tvBtnZf.getText().toString().equals("再来一单")) {
                    Bundle bundle = new Bundle();
                    // Reorder opens the goods detail for gid, which is the last goods row of this
                    // order.
                    bundle.putString("id", gid);
                    startActivity(ShopDetailActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Cancels the order on the server; only on success does it notify listeners, toast and close
     * this screen, while on error the screen stays open.
     */
    public void httpQuXiao() {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        params.put("pid", pid);
        OkHttpUtils.post()
                .url(ApiManager.ORDER_DEL)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        multipleStatusView.hideLoading();
                        // The payload is an empty string, since subscribers react to the tag only.
                        EventBus.getDefault().post("", "refulsh_order");
                        showToast("订单已取消");
                        finish();
                    }
                });
    }

    /**
     * A post with tag refulsh_detail reloads the whole order, which resets every type-dependent
     * view through initData.
     */
    @Subscriber(tag = "refulsh_detail")
    public void onRefulsh(String empty) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this finished activity; the Handler and HTTP
        // callbacks are not affected.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A post with tag pay_pwd carries the entered payment password and triggers a balance payment.
     */
    @Subscriber(tag = "pay_pwd")
    public void onDismiss(String pwd) {
        yuePay(pwd);
    }

    /**
     * Pays from the account balance, sending the token, order id and password together.
     */
    private void yuePay(String pwd) {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        params.put("pid", pid);
        params.put("pwd", pwd);

        OkHttpUtils.post()
                .url(ApiManager.YUE_PAY)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                        // When the error text contains the no-payment-password message, the user
                        // is sent to ModifyPayPwdActivity after the toast.
                        if (msg.contains("请设置支付密码")) {
                            startActivity(ModifyPayPwdActivity.class);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        multipleStatusView.hideLoading();
                        // paySuccess reads data before the reload below replaces it, so it uses
                        // the type the order had before payment to pick the deposit or balance
                        // message.
                        paySuccess();
                        showToast("支付成功");
                        EventBus.getDefault().post("", "refulsh_order");
                        initData();
                    }
                });
    }

    /**
     * A post with tag alipay starts the Alipay flow for this order.
     */
    @Subscriber(tag = "alipay")
    public void onAlipay(String empty) {
        httpAliPay();
    }

    /**
     * Asks the server for the Alipay order string, stores it in alipayInfo, and then launches the
     * SDK through alipay().
     */
    private void httpAliPay() {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        params.put("pid", pid);
        OkHttpUtils.post()
                .url(ApiManager.ALI_PAY)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        multipleStatusView.hideLoading();
                        try {
                            alipayInfo = jsonObj.getString("data");
                            alipay();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Set in httpAliPay's success callback just before alipay() starts the worker thread that
     * reads it.
     */
    String alipayInfo = null;

    public void alipay() {
        // PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on a new
        // thread instead of the main thread.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(OrderDetailActivity.this);
            Map<String, String> result = alipay.payV2(alipayInfo, true);
            // The result map is handed back through mHandler so the toast, navigation and reload
            // run on the main thread.
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);

            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                paySuccess();
                showToast("支付成功");
                EventBus.getDefault().post("", "refulsh_order");
                initData();
            } else {
                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                showToast("支付失败");
            }
        }
    };


    /**
     * A post with tag weichat starts the WeChat payment flow for this order.
     */
    @Subscriber(tag = "weichat")
    public void onWeiChat(String empty) {
        httpWxPay();
    }

    /**
     * Receives the WeChat SDK response; only ERR_OK counts as success, and every other code shows
     * a failure toast.
     */
    @Subscriber(tag = "wxpay_result")
    public void onWeiChatResult(BaseResp result) {
        if (result.errCode == BaseResp.ErrCode.ERR_OK) {
            //支付成功
            paySuccess();
            showToast("支付成功");
            EventBus.getDefault().post("", "refulsh_order");
            initData();
        } else {
            showToast("支付失败");
        }
    }

    /**
     * Requests server-signed WeChat payment fields and passes them to the SDK; the outcome arrives
     * later through the wxpay_result tag, not through this callback.
     */
    private void httpWxPay() {
        multipleStatusView.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ShareUtils.getTOKEN());
        params.put("pid", pid);
        OkHttpUtils.post()
                .url(ApiManager.WX_PAY)
                .params(params)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {
                        multipleStatusView.hideLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        multipleStatusView.hideLoading();
                        try {
                            JSONObject object = jsonObj.getJSONObject("data");
                            PayReq req = new PayReq();
                            // Each PayReq field is copied from the matching key in data, and any
                            // missing key throws before sendReq, so nothing is sent.
                            req.appId = object.getString("appid");
                            req.partnerId = object.getString("partnerid");
                            req.prepayId = object.getString("prepayid");
                            req.nonceStr = object.getString("noncestr");
                            req.timeStamp = object.getString("timestamp");
                            req.packageValue = object.getString("package");
                            req.sign = object.getString("sign");
                            req.extData = "app data"; // optional
                            // Hands the request to the WeChat app through the api created in
                            // initView.
                            api.sendReq(req);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads notes HTML without parameters and renders it into tvZysx; request errors are ignored
     * and leave the view unchanged.
     */
    private void httpZysx() {
        OkHttpUtils.post()
                .url(ApiManager.ZYSX_INFO)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        try {
                            String content = jsonObj.getString("data");
                            tvZysx.setText(Html.fromHtml(content));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens BzjZfcgActivity with a message and amount; type 4 or higher gives the balance message
     * with wkmoney, and lower types give the deposit message with bzmoney, so type 2 with bzmoney
     * 50 shows "¥50".
     */
    private void paySuccess() {
        try {
            int type = data.getInt("type");
            Bundle bundle = new Bundle();
            // Type 4 is the state in which the action button pays the balance, so it is the lowest
            // type that reports a balance payment.
            if (type >= 4) {
                bundle.putString("msg", "成功支付余款");
                bundle.putString("money", "¥" + data.getString("wkmoney"));
                startActivity(BzjZfcgActivity.class, bundle);
            } else {
                bundle.putString("msg", "成功支付保证金");
                bundle.putString("money", "¥" + data.getString("bzmoney"));
                startActivity(BzjZfcgActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
