/*
 * Shows one message in detail. The id from the launching intent is sent with the user token, and
 * the reply's title, timestamp and HTML content fill the header and the WebView. A successful load
 * also posts refulsh_msg on the event bus, so any screen subscribed to that tag can refresh.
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
import org.simple.eventbus.EventBus;

public class WebActivity extends BaseActivity {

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
        initStatusBar(this,true);
        initToolBar(this,"消息详情");
        showBack(this);
        initData();
    }

    private void initData() {
        multipleStatusView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("uid", ShareUtils.getTOKEN());
        // The message id comes from the intent extra named id, which the caller is expected to
        // set.
        map.put("pid",getIntent().getStringExtra("id"));
        OkHttpUtils.post().url(ApiManager.MSG_DETAIL)
                .params(map).build().execute(new MyHttpCallback() {
            @Override
            public void onError(String msg) {
                multipleStatusView.hideLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(JSONObject object) {
                multipleStatusView.hideLoading();
                // Posted before parsing, so the event goes out even if the fields below fail to
                // parse.
                EventBus.getDefault().post("", "refulsh_msg");
                try {
                    tvTitle.setText(object.getJSONObject("data").getString("title"));
                    // create_time is read as a long and formatted by DateUtils as year-month-day
                    // hours:minutes:seconds.
                    tvTime.setText(DateUtils.getDateToString(object.getJSONObject("data").getLong("create_time"), "yyyy-MM-dd HH:mm:ss"));
                    // Each img tag gets block display and full width so images fit the screen; for
                    // example <img src=a> becomes <img style="display:block;" width="100%" src=a>.
                    webView.loadDataWithBaseURL(null, object.getJSONObject("data").getString("content").replace("<img", "<img style=\"display:block;\" width=\"100%\""),
                            "text/html", "UTF-8", null);
                    // Image URLs are taken from the unmodified content and handed to
                    // MJavascriptInterface, which page scripts reach under the name imagelistener.
                    webView.addJavascriptInterface(new MJavascriptInterface(WebActivity.this,
                            StringUtils.returnImageUrlsFromHtml(object.getJSONObject("data").getString("content"))), "imagelistener");
                    // The interface and the client are attached in the same callback as the load
                    // call, and only after a successful reply.
                    webView.setWebViewClient(new MyWebViewClient(WebActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
