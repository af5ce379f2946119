/*
 * Shows the user's membership tier and an HTML description of membership, with a button that opens
 * VipCzActivity. Both requests run in onResume, so returning from that screen reloads the tier and
 * the description. getUserInfo sets avatar, name, label and background from the vip level and
 * saves the level in ShareUtils. getDetail loads an HTML fragment into the WebView and registers
 * an image listener built from the same HTML.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.StringUtils;
import com.dralero.ejjjyh.utils.other.MJavascriptInterface;
import com.dralero.ejjjyh.utils.other.MyWebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCenterActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_cz)
    TextView tvCz;
    @BindView(R.id.ll_bj)
    LinearLayout llBj;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
        initStatusBar(this, false);
        initToolBar(this, "会员中心");
        showBack(this);
        initView();
    }

    private void initView() {

    }

    @OnClick(R.id.tv_cz)
    public void onViewClicked() {
        startActivity(VipCzActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so changes made on other screens show up
        // here.
        getUserInfo();
        getDetail();
    }

    private void getUserInfo() {
        OkHttpUtils.post().url(ApiManager.USER_INFO)
                .addParams("id", ShareUtils.getTOKEN())
                .build().execute(new MyHttpCallback() {
            @Override
            public void onError(String message) {
                showToast(message);
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONObject jsonObject = response.getJSONObject("data");
                    Glide.with(VipCenterActivity.this).load(jsonObject.getString("avatar"))
                            .into(civHead);
                    tvName.setText(jsonObject.getString("nickname"));

                    // Only levels 0 to 3 change the label and background. Other values keep
                    // whatever was shown before, but they are still saved.
                    int vip = jsonObject.getInt("vip");
                    ShareUtils.setVip(vip);
                    switch (vip) {
                        case 0:
                            tvVip.setText("您还不是会员哦，快快充值会员吧~");
                            llBj.setBackgroundResource(R.mipmap.activity_vip_center_bg_pt);
                            break;
                        case 1:
                            tvVip.setText("金牌会员");
                            llBj.setBackgroundResource(R.mipmap.activity_vip_center_bg_hj);
                            break;
                        case 2:
                            tvVip.setText("钻石会员");
                            llBj.setBackgroundResource(R.mipmap.activity_vip_center_bg_zs);
                            break;
                        case 3:
                            tvVip.setText("超级会员");
                            llBj.setBackgroundResource(R.mipmap.activity_vip_center_bg_cj);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the "vip" HTML from the first element of the "data" array. Each "<img" gets a block
     * style and full width so pictures span the view: "<img src=x>" becomes "<img
     * style=\"display:block;\" width=\"100%\" src=x>". An empty array or a missing key throws and
     * is caught, leaving the WebView as it was.
     */
    public void getDetail() {
        OkHttpUtils.post().url(ApiManager.VIP_INFO)
                .addParams("id", ShareUtils.getTOKEN())
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            String detail = response.getJSONArray("data")
                                    .getJSONObject(0).getString("vip");
                            webView.loadDataWithBaseURL(null, detail
                                    .replace("<img",
                                            "<img style=\"display:block;\" width=\"100%\""), "text/html", "UTF-8", null);
                            // Image URLs are taken from the unmodified HTML. The interface is
                            // exposed to page scripts as "imagelistener", and a new one is added
                            // on each resume.
                            webView.addJavascriptInterface(new MJavascriptInterface(VipCenterActivity.this, StringUtils.returnImageUrlsFromHtml(response.getJSONArray("data")
                                    .getJSONObject(0).getString("vip"))), "imagelistener");
                            webView.setWebViewClient(new MyWebViewClient(VipCenterActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
