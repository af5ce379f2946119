/*
 * Fills OrderItemFragment's three view fields from the inflated layout and clears them again; it
 * sets no listeners. Each lookup throws if its id is missing or the view has another type. unbind
 * throws if the binding was already cleared, because target is nulled on the first call.
 */
package com.dralero.ejjjyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class OrderItemFragment_ViewBinding implements Unbinder {
  private OrderItemFragment target;

  @UiThread
  public OrderItemFragment_ViewBinding(OrderItemFragment target, View source) {
    this.target = target;

    // The quoted descriptions appear only in the exception message when a lookup fails.
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", RecyclerView.class);
    target.srSwiperefresh = Utils.findRequiredViewAsType(source, R.id.sr_swiperefresh, "field 'srSwiperefresh'", SwipeRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;
    target.srSwiperefresh = null;
    target.multipleStatusView = null;
  }
}
