/*
 * Binds FuWuFragment's four annotated view fields to views in its inflated layout and clears them
 * on unbind. The constructor looks up each id in source through Utils.findRequiredViewAsType,
 * which throws if a view is missing. unbind nulls the fields and refuses a second call.
 */
package com.dralero.ejjjyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class FuWuFragment_ViewBinding implements Unbinder {
  private FuWuFragment target;

  @UiThread
  public FuWuFragment_ViewBinding(FuWuFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.llQy = Utils.findRequiredViewAsType(source, R.id.ll_qy, "field 'llQy'", LinearLayout.class);
    target.llJg = Utils.findRequiredViewAsType(source, R.id.ll_jg, "field 'llJg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuWuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;
    target.llQy = null;
    target.llJg = null;
  }
}
