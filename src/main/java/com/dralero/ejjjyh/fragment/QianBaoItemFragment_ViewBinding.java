/*
 * Looks up the fragment's two annotated views in the inflated layout and assigns them to its
 * fields. unbind nulls them and drops the target, so the bindings can be cleared only once.
 */
package com.dralero.ejjjyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

/**
 * Binds the list and the status view. No click handlers are attached.
 */
public class QianBaoItemFragment_ViewBinding implements Unbinder {
  private QianBaoItemFragment target;

  @UiThread
  public QianBaoItemFragment_ViewBinding(QianBaoItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and names
    // the field in the message.
    target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QianBaoItemFragment target = this.target;
    // The fragment must call unbind exactly once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecycleview = null;
    target.multipleStatusView = null;
  }
}
