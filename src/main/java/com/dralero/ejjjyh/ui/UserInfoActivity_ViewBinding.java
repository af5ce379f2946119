/*
 * Connects UserInfoActivity's annotated fields to views in its layout and wires four clickable
 * views to its onClick. The constructor looks up each view by id, and unbind reverses every step.
 * The four view fields are kept only so their listeners can be removed later.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131230960;

  private View view2131230962;

  private View view2131230953;

  private View view2131231173;

  /**
   * Uses the window's decor view, so lookups cover the content set by setContentView, which must
   * already have run.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if no view has that id or if the view has another type. The
    // string names the field in that error.
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvYqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'tvYqm'", TextView.class);
    target.ivEwm = Utils.findRequiredViewAsType(source, R.id.iv_ewm, "field 'ivEwm'", ImageView.class);
    // All four click targets call the same onClick, which branches on the view id. The debouncing
    // listener drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.ll_nick, "method 'onClick'");
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pic, "method 'onClick'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ewm, "method 'onClick'");
    view2131230953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    view2131231173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can run only once: a second call throws because target has already been cleared. It nulls the
   * activity's view fields and detaches every listener, so the views no longer hold the activity
   * through their anonymous listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarLeft = null;
    target.multipleStatusView = null;
    target.civHead = null;
    target.tvNick = null;
    target.tvPhone = null;
    target.ivVip = null;
    target.tvVip = null;
    target.tvYqm = null;
    target.ivEwm = null;

    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230953.setOnClickListener(null);
    view2131230953 = null;
    view2131231173.setOnClickListener(null);
    view2131231173 = null;
  }
}
