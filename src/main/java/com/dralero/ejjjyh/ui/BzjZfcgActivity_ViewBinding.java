/*
 * Assigns BzjZfcgActivity's two text fields from its layout and attaches click listeners to the
 * two button ids, which have no fields, forwarding both to onViewClicked. The button views are
 * kept here only so unbind can detach their listeners. unbind nulls the text fields and throws if
 * it is called twice.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;

public class BzjZfcgActivity_ViewBinding implements Unbinder {
  private BzjZfcgActivity target;

  private View viewTvBtnCkye;

  private View viewTvBtnFhsy;

  @UiThread
  public BzjZfcgActivity_ViewBinding(BzjZfcgActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BzjZfcgActivity_ViewBinding(final BzjZfcgActivity target, View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The description names only the method because this view fills no field; a missing id still
    // throws.
    view = Utils.findRequiredView(source, R.id.tv_btn_ckye, "method 'onViewClicked'");
    viewTvBtnCkye = view;
    // The debouncing listener ignores a rapid second tap, so finish or the page switch runs once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_fhsy, "method 'onViewClicked'");
    viewTvBtnFhsy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BzjZfcgActivity target = this.target;
    // Clearing twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.tvMoney = null;

    // Detaching the listeners releases their hold on the activity.
    viewTvBtnCkye.setOnClickListener(null);
    viewTvBtnCkye = null;
    viewTvBtnFhsy.setOnClickListener(null);
    viewTvBtnFhsy = null;
  }
}
