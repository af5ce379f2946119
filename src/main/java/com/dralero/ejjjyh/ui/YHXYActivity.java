/*
 * Shows the user agreement as HTML in a web view, fetched once from the server when the screen
 * opens. The response's "data" string is rewritten so that every image fills the width, then
 * loaded into the view. A JavaScript interface named "imagelistener" is given the image URLs from
 * that string, and a custom web view client is set.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.StringUtils;
import com.dralero.ejjjyh.utils.other.MJavascriptInterface;
import com.dralero.ejjjyh.utils.other.MyWebViewClient;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YHXYActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "用户协议");
        showBack(this);
        // The shared web layout has title and time rows that this screen does not fill, so both
        // are removed from the layout entirely.
        tvTitle.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils
                .post()
                .url(ApiManager.YHXY)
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
                            // Each image tag gets display and width attributes, so "<img src=a>"
                            // becomes "<img style=\"display:block;\" width=\"100%\" src=a>".
                            String html = obj.getString("data").replace("<img", "<img style=\"display:block;\" width=\"100%\"");
                            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                            // Image URLs are taken from the unmodified "data" string, not from the
                            // rewritten HTML.
                            webView.addJavascriptInterface(new MJavascriptInterface(YHXYActivity.this, StringUtils.returnImageUrlsFromHtml(obj.getString("data"))), "imagelistener");
                            webView.setWebViewClient(new MyWebViewClient(YHXYActivity.this));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
