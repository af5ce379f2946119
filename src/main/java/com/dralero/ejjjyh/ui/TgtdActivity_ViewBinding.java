/*
 * Binds TgtdActivity's views by id and routes clicks on tv_td and tv_mx to onViewClicked through
 * ButterKnife's DebouncingOnClickListener, which drops a repeat click that arrives before the
 * previous one has been handled. unbind clears the fields and removes both click listeners, using
 * the two views kept on this object.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;

public class TgtdActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private TgtdActivity target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View tvTdView;

  /**
   * tv_mx has no activity field, so this is the only reference unbind can use to detach its
   * listener.
   */
  private View tvMxView;

  @UiThread
  public TgtdActivity_ViewBinding(TgtdActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TgtdActivity_ViewBinding(final TgtdActivity target, View source) {
    this.target = target;

    View view;
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Looks the view up once and then casts it, so the same view gets both the field and the
    // listener; the message names both in case the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_td, "field 'tvTd' and method 'onViewClicked'");
    target.tvTd = Utils.castView(view, R.id.tv_td, "field 'tvTd'", TextView.class);
    tvTdView = view;
    // Captures the final target, so the view refers to the activity until unbind removes this
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    target.tvYqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'tvYqm'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvTgsm = Utils.findRequiredViewAsType(source, R.id.tv_tgsm, "field 'tvTgsm'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Only a click binding here, so the view is looked up without a type cast.
    view = Utils.findRequiredView(source, R.id.tv_mx, "method 'onViewClicked'");
    tvMxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TgtdActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarRight = null;
    target.tvMoney = null;
    target.tvTd = null;
    target.ivEwm = null;
    target.tvYqm = null;
    target.tvNumber = null;
    target.tvTgsm = null;
    target.webView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    tvTdView.setOnClickListener(null);
    tvTdView = null;
    tvMxView.setOnClickListener(null);
    tvMxView = null;
  }
}
