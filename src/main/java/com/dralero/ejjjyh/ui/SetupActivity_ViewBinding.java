/*
 * Connects SetupActivity's view fields and click handler to views found under a root view, and
 * undoes this in unbind. The one-argument constructor uses the activity's decor view as that root.
 * Each of the four clickable views forwards to target.onClick through a DebouncingOnClickListener.
 * unbind nulls the target's fields and detaches every listener, and it throws if it is called
 * again after the target was cleared.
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
import com.dralero.ejjjyh.view.MultipleStatusView;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View tvZhxhView;

  private View loginPwdView;

  private View jiaohuanPwdView;

  private View yhxyView;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception if the id is absent or the view is of another
    // type, instead of leaving the field null.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    View view;
    // tv_zhxh is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_zhxh, "field 'tvZhxh' and method 'onClick'");
    target.tvZhxh = Utils.castView(view, R.id.tv_zhxh, "field 'tvZhxh'", TextView.class);
    tvZhxhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rows below are click-only, with no matching field, so they are just stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "method 'onClick'");
    loginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiaohuan_pwd, "method 'onClick'");
    jiaohuanPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "method 'onClick'");
    yhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // A null target means unbind already ran; the second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multipleStatusView = null;
    target.tvZhxh = null;

    // Clearing the listeners stops these views from holding a reference to the activity through
    // the anonymous classes.
    tvZhxhView.setOnClickListener(null);
    tvZhxhView = null;
    loginPwdView.setOnClickListener(null);
    loginPwdView = null;
    jiaohuanPwdView.setOnClickListener(null);
    jiaohuanPwdView = null;
    yhxyView.setOnClickListener(null);
    yhxyView = null;
  }
}
