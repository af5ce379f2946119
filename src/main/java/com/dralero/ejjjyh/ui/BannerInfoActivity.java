/*
 * Shows one banner article. onCreate sets the layout, binds the views, sets up the toolbar and
 * then calls initData. initData posts the intent's "id" extra to the banner-info endpoint, shows
 * the loading view before the request and hides it in both callbacks. On success it fills the
 * title and time and loads the HTML content into the WebView, with images widened to the screen.
 */
package com.dralero.ejjjyh.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.api.ApiManager;
import com.dralero.ejjjyh.api.MyHttpCallback;
import com.dralero.ejjjyh.utils.DateUtils;
import com.dralero.ejjjyh.utils.StringUtils;
import com.dralero.ejjjyh.utils.other.MJavascriptInterface;
import com.dralero.ejjjyh.utils.other.MyWebViewClient;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The article behind a home banner (extra "id"): title, time and HTML content.
 */
public class BannerInfoActivity extends BaseActivity {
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
        // The layout must be set before ButterKnife.bind and the toolbar helpers, because all of
        // them look views up in the window.
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initStatusBar(this, true);
        initToolBar(this, "详情");
        showBack(this);
        // Runs last because it uses the bound multipleStatusView and WebView.
        initData();
    }

    private void initData() {
        multipleStatusView.showLoading();
        // The id comes from the launching intent. getStringExtra gives null when the extra was not
        // put.
        OkHttpUtils.post().url(ApiManager.BANNER_INFO).addParams("id", getIntent().getStringExtra("id"))
                .build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                multipleStatusView.hideLoading();
                try {
                    // A missing key or a wrong type throws JSONException. The loading view is
                    // already hidden by then, and any fields set before the failure keep their
                    // text.
                    JSONObject data = object.getJSONObject("data");
                    tvTitle.setText(data.getString("title"));
                    tvTime.setText(DateUtils.getDateToString(data.getLong("create_time"), "yyyy-MM-dd HH:mm:ss"));
                    String content = data.getString("content");
                    // Each "<img" gets a block style and 100% width, so "<img src=a>" becomes
                    // "<img style="display:block;" width="100%" src=a>". The base URL and history
                    // URL are null.
                    webView.loadDataWithBaseURL(null, content.replace("<img", "<img style=\"display:block;\" width=\"100%\""), "text/html", "UTF-8", null);
                    // The list passed to the bridge is taken from the raw content, before the img
                    // rewrite. Page script reaches the bridge under the name "imagelistener".
                    webView.addJavascriptInterface(new MJavascriptInterface(BannerInfoActivity.this,
                            StringUtils.returnImageUrlsFromHtml(content)), "imagelistener");
                    webView.setWebViewClient(new MyWebViewClient(BannerInfoActivity.this));
                } catch (JSONException e) {
                    // A parse error is only logged, and the screen shows whatever was set before
                    // it.
                    e.printStackTrace();
                }
            }
        });
    }
}
