/*
 * Binds YHXYActivity's title, time, web view and status container by id under a root view,
 * assigning them directly to its fields. unbind nulls all four and throws if the bindings were
 * already cleared.
 */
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

public class YHXYActivity_ViewBinding implements Unbinder {
  private YHXYActivity target;

  @UiThread
  public YHXYActivity_ViewBinding(YHXYActivity target) {
    // The decor view is the root when none is given, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YHXYActivity_ViewBinding(YHXYActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type here throws; the quoted field name only labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YHXYActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here, not partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.webView = null;
    target.multipleStatusView = null;
  }
}
