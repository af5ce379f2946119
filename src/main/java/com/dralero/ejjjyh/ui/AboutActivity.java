/*
 * Shows the about-us page. It posts to ABOUT_US, takes the HTML string under "data" and renders it
 * in the WebView of the shared web layout. Images are restyled to full-width blocks. A JavaScript
 * bridge named "imagelistener" gets the image URLs extracted from the HTML.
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
关于我们
 */
public class AboutActivity extends BaseActivity {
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
        // Binding runs after setContentView, because the binding searches the window's views.
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "关于我们");
        showBack(this);
        // The shared web layout is reused; its title and time rows are hidden on this page.
        tvTitle.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        // The loading view covers the page until the request succeeds or fails. Both callbacks
        // hide it first.
        multipleStatusView.showLoading();
        OkHttpUtils.post().url(ApiManager.ABOUT_US).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                multipleStatusView.hideLoading();
                try {
                    String html = jsonObject.getString("data");
                    // Each "<img" gains display:block and width 100%, so "<img src=..." becomes
                    // "<img style=\"display:block;\" width=\"100%\" src=...". Every image then
                    // spans the view width.
                    webView.loadDataWithBaseURL(null, html.replace("<img", "<img style=\"display:block;\" width=\"100%\""), "text/html", "UTF-8", null);
                    // The URL list is taken from the unmodified html, so the width rewrite does
                    // not touch it.
                    webView.addJavascriptInterface(new MJavascriptInterface(AboutActivity.this, StringUtils.returnImageUrlsFromHtml(html)), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient(AboutActivity.this));
                } catch (JSONException e) {
                    // A reply without "data" is only logged, and the page stays blank.
                    e.printStackTrace();
                }
            }
        });
    }
}
