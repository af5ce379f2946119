/*
 * Recharge-agreement screen that reuses the shared web layout, hides its title and time views, and
 * loads the agreement HTML from ApiManager.CZXY. On success, the "data" string is shown in the
 * WebView after each "<img" tag gets a block style and full width. A JavaScript interface named
 * "imagelistener" receives the image URLs taken from the same HTML, and MyWebViewClient is
 * installed. The loading overlay is hidden in both callbacks.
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

/*
充值协议
 */
public class CZXYActivity extends BaseActivity {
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
        initToolBar(this, "充值协议");
        showBack(this);
        // The shared layout's title and time rows are not used on this page.
        tvTitle.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.CZXY).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                try {
                    // The replace is plain text substitution: "<img src=a>" becomes "<img
                    // style="display:block;" width="100%" src=a>" wherever "<img" appears. With a
                    // null base URL, relative links in the HTML have no base to resolve against.
                    webView.loadDataWithBaseURL(null, jsonObject.getString("data").replace("<img", "<img style=\"display:block;\" width=\"100%\""), "text/html", "UTF-8", null);
                    // Image URLs are pulled from the unmodified "data" string, not from the styled
                    // copy passed to the WebView.
                    webView.addJavascriptInterface(new MJavascriptInterface(CZXYActivity.this, StringUtils.returnImageUrlsFromHtml(jsonObject.getString("data"))), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient(CZXYActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
