/*
 * Binds MapGDActivity's search box, toolbar search button, city label and result list by view ID,
 * and routes clicks on the toolbar button to onViewClicked through a debouncing listener. The
 * clicked view is kept in view2131231237 so unbind can detach that listener after nulling the
 * fields. unbind throws if called a second time.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;

public class MapGDActivity_ViewBinding implements Unbinder {
  private MapGDActivity target;

  /**
   * Held only so unbind can remove the click listener attached in the constructor.
   */
  private View view2131231237;

  @UiThread
  public MapGDActivity_ViewBinding(MapGDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapGDActivity_ViewBinding(final MapGDActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    // One lookup serves both the field and the click handler, so the view is fetched untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.tv_toolbar_right, "field 'search'", TextView.class);
    view2131231237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapGDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.search = null;
    target.city = null;
    target.recyclerView = null;

    view2131231237.setOnClickListener(null);
    view2131231237 = null;
  }
}
