package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

/**
 * Binds four views by id. There are no click handlers, so unbind only clears the fields.
 */
public class BannerInfoActivity_ViewBinding implements Unbinder {
  private BannerInfoActivity target;

  @UiThread
  public BannerInfoActivity_ViewBinding(BannerInfoActivity target) {
    // Uses the window decor view, so setContentView must run before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerInfoActivity_ViewBinding(BannerInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerInfoActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.webView = null;
    target.multipleStatusView = null;
  }
}
