/*
 * ButterKnife.bind creates this binding for MyAddressActivity. Both field lookups and the tv_add
 * lookup throw at bind time if the id is missing, and the field lookups also throw on a wrong view
 * type. unbind clears the activity's two fields, then detaches tv_add's listener through the
 * binding's own reference.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

/**
 * Binds MyAddressActivity's list and status view and routes taps on tv_add to onClick. tv_add gets
 * a listener but no field.
 */
public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View viewTvAdd;

  @UiThread
  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // Searches the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    // tv_add is only a click source, so only this binding holds its reference.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    viewTvAdd = view;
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
    MyAddressActivity target = this.target;
    // Makes a repeat unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.multipleStatusView = null;

    // Detached last because only this binding holds the tv_add reference.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
