/*
 * Binds YuYueActivity's fifteen fields by view id and sends clicks on six views to its single
 * onViewClicked(View), passing the clicked view so the activity can switch on its id. Three of
 * those clickable views, the address row, the membership link and the submit button, are not
 * stored in fields and are kept here only as listener holders. unbind clears every field and then
 * detaches all six listeners, and it can run once.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class YuYueActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to reject a second call.
   */
  private YuYueActivity target;

  /**
   * The six views below are held only so unbind can remove the listeners attached to them.
   */
  private View view7f0801d3;

  private View view7f0801d2;

  private View view7f0800e2;

  private View view7f0801f7;

  private View view7f0801c9;

  private View view7f0801fa;

  @UiThread
  public YuYueActivity_ViewBinding(YuYueActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuYueActivity_ViewBinding(final YuYueActivity target, View source) {
    this.target = target;

    View view;
    target.llVipPrice = Utils.findRequiredViewAsType(source, R.id.ll_vip_price, "field 'llVipPrice'", LinearLayout.class);
    target.llGoVip = Utils.findRequiredViewAsType(source, R.id.ll_go_vip, "field 'llGoVip'", LinearLayout.class);
    // One lookup fills the field and takes the listener; castView checks the type.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    view7f0801f7 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap on submit does not post
    // twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // The decrease and increase buttons share the same handler and are told apart by the id of the
    // passed view.
    view = Utils.findRequiredView(source, R.id.tv_jian, "field 'tvJian' and method 'onViewClicked'");
    target.tvJian = Utils.castView(view, R.id.tv_jian, "field 'tvJian'", TextView.class);
    view7f0801d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jia, "field 'tvJia' and method 'onViewClicked'");
    target.tvJia = Utils.castView(view, R.id.tv_jia, "field 'tvJia'", TextView.class);
    view7f0801d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvZj = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tvZj'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tvZysx = Utils.findRequiredViewAsType(source, R.id.tv_zysx, "field 'tvZysx'", TextView.class);
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    view7f0800e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_vip, "method 'onViewClicked'");
    view7f0801c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Submit has no field either, and its listener is the one that starts the order request.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view7f0801fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuYueActivity target = this.target;
    // A second unbind throws here instead of writing to fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llVipPrice = null;
    target.llGoVip = null;
    target.tvSelectAddress = null;
    target.tvName = null;
    target.tvAddress = null;
    target.ivImage = null;
    target.tvMsg = null;
    target.tvMoney = null;
    target.tvJian = null;
    target.tvNumber = null;
    target.tvJia = null;
    target.tvPrice = null;
    target.tvZj = null;
    target.multipleStatusView = null;
    target.tvZysx = null;

    // Listeners are removed after the fields are cleared, using the held references, since the
    // activity fields are null by then.
    view7f0801f7.setOnClickListener(null);
    view7f0801f7 = null;
    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
    view7f0800e2.setOnClickListener(null);
    view7f0800e2 = null;
    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
  }
}
