/*
 * ButterKnife.bind(activity) creates this binding for GuideActivity. It finds tv_start in the
 * decor view and forwards its debounced clicks to onClick. unbind removes the listener and drops
 * the activity reference.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;

/**
 * Routes taps on tv_start to onClick. tv_start gets a listener but no field.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewTvStart;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Lookups go through the decor view, so the activity must call setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks tv_start. The string names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
