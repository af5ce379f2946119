/*
 * Binds CzcgActivity's four text fields and forwards clicks on the two button ids, which have no
 * fields, to onViewClicked. The button views are kept so unbind can remove their listeners. unbind
 * nulls the fields, removes the listeners and throws on a second call.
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

public class CzcgActivity_ViewBinding implements Unbinder {
  private CzcgActivity target;

  private View viewTvBtnCkye;

  private View viewTvBtnFhsy;

  @UiThread
  public CzcgActivity_ViewBinding(CzcgActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CzcgActivity_ViewBinding(final CzcgActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCzMoney = Utils.findRequiredViewAsType(source, R.id.tv_cz_money, "field 'tvCzMoney'", TextView.class);
    target.tvCzFs = Utils.findRequiredViewAsType(source, R.id.tv_cz_fs, "field 'tvCzFs'", TextView.class);
    target.tvCzTime = Utils.findRequiredViewAsType(source, R.id.tv_cz_time, "field 'tvCzTime'", TextView.class);
    // The view is looked up without a cast because it only needs a listener; a missing id throws
    // with the method named.
    view = Utils.findRequiredView(source, R.id.tv_btn_ckye, "method 'onViewClicked'");
    viewTvBtnCkye = view;
    // The debouncing listener drops a rapid repeat tap, so MainActivity is not started twice from
    // one quick double tap.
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
    CzcgActivity target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvCzMoney = null;
    target.tvCzFs = null;
    target.tvCzTime = null;

    // Removing the listeners drops their references to the activity.
    viewTvBtnCkye.setOnClickListener(null);
    viewTvBtnCkye = null;
    viewTvBtnFhsy.setOnClickListener(null);
    viewTvBtnFhsy = null;
  }
}
