/*
 * Feedback screen with two panels switched by radio buttons: one shows a help page in a WebView,
 * the other a text form for sending feedback. onCreate binds the views, selects the help panel,
 * then starts two independent POST requests: QUESTION loads the help HTML and KEFU loads a support
 * phone number. Submitting the form posts the text with the user token and only shows a toast on
 * success. Each request handles its own result, so they can finish in any order.
 */
package com.dralero.ejjjyh.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.ShareUtils;
import com.dralero.ejjjyh.utils.StringUtils;
import com.dralero.ejjjyh.utils.other.MJavascriptInterface;
import com.dralero.ejjjyh.utils.other.MyWebViewClient;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.rb_cjwt)
    RadioButton rbCjwt;
    @BindView(R.id.rb_yjfk)
    RadioButton rbYjfk;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.sv_cjwt)
    ScrollView svCjwt;
    @BindView(R.id.sv_yjfk)
    ScrollView svYjfk;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "意见反馈");
        showBack(this);
        initView();
        initData();
        kefu();
    }

    private void initView() {
        rbCjwt.setOnCheckedChangeListener(new rbCheckedChangeListener());
        rbYjfk.setOnCheckedChangeListener(new rbCheckedChangeListener());
        // Checking rbCjwt after the listeners are attached lets the listener choose the starting
        // panel whenever this changes the button's state.
        rbCjwt.setChecked(true);
    }


    /**
     * One class serves both buttons and reads their checked state instead of the callback flag:
     * both panels are hidden first, then the panel of the checked button is shown, and both stay
     * hidden if neither is checked.
     */
    private class rbCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            svCjwt.setVisibility(View.GONE);
            svYjfk.setVisibility(View.GONE);
            if(rbCjwt.isChecked()){
                svCjwt.setVisibility(View.VISIBLE);
            }else if(rbYjfk.isChecked()){
                svYjfk.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {

        String content = etContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            showToast("请输入反馈内容");
            return;
        }
        multipleStatusView.showLoading();
        Map<String,String> map = new HashMap<>();
        map.put("uid", ShareUtils.getTOKEN());
        map.put("ideas",content);
        OkHttpUtils.post().url(ApiManager.FEED_BACK)
                .params(map)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String errMessage) {
                        multipleStatusView.hideLoading();
                        showToast(errMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        multipleStatusView.hideLoading();
                        showToast("反馈已提交");
                    }
                });
    }

    /**
     * Runs without the loading view; on success shows the number and makes the label open the
     * dialer with it prefilled through ACTION_DIAL.
     */
    private void kefu(){
        OkHttpUtils.post().url(ApiManager.KEFU)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String errMessage) {
                        showToast(errMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            tvPhone.setText("客服电话：" + jsonObject.getString("data"));
                            tvPhone.setOnClickListener(view -> {
                                Intent intent = null;
                                try {
                                    // Reads "data" again from the same response the lambda
                                    // captured.
                                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + jsonObject.getString("data")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                FeedBackActivity.this.startActivity(intent);
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Fetches help content as an HTML string in the response's "data" field and shows it in the
     * WebView.
     */
    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.QUESTION)
                .build()
                .execute(new MyHttpCallback() {
                    @Override
                    public void onError(String errMessage) {
                        multipleStatusView.hideLoading();
                        showToast(errMessage);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        multipleStatusView.hideLoading();
                        try {
                            // Each "<img" gets style and width attributes added so images render
                            // as full-width blocks, e.g. <img src="a"> becomes <img
                            // style="display:block;" width="100%" src="a">; the base URL is null.
                            webView.loadDataWithBaseURL(null, jsonObject.getString("data").replace("<img", "<img style=\"display:block;\" width=\"100%\""), "text/html", "UTF-8", null);
                            //添加点击图片放大支持
                            webView.addJavascriptInterface(new MJavascriptInterface(FeedBackActivity.this, StringUtils.returnImageUrlsFromHtml(jsonObject.getString("data"))), "imagelistener");
                            //添加监听
                            webView.setWebViewClient(new MyWebViewClient(FeedBackActivity.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
