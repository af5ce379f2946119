package com.dralero.ejjjyh.utils.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Turns JavaScript on for the page and, once it has loaded, makes every image tap call
 * window.imagelistener.openImage(src) (see MJavascriptInterface, which the caller adds under that
 * name).
 */
public class MyWebViewClient extends WebViewClient {
    private static final String IMAGE_CLICK_JS = "(function(){"
            + "var imgs=document.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){"
            + "imgs[i].onclick=function(){window.imagelistener.openImage(this.src);};"
            + "}})()";

    /**
     * The callers set this client right after loadDataWithBaseURL, so the page load starts after it
     * is in place. The activity is the page's host.
     */
    public MyWebViewClient(Activity activity) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
        view.evaluateJavascript(IMAGE_CLICK_JS, null);
    }
}
