/*
 * Sets the five view fields of FuWuListActivity from views found by id, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. A missing id or a view of
 * the wrong type throws during construction.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.NoScrollViewPager;

public class FuWuListActivity_ViewBinding implements Unbinder {
  private FuWuListActivity target;

  @UiThread
  public FuWuListActivity_ViewBinding(FuWuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuWuListActivity_ViewBinding(FuWuListActivity target, View source) {
    this.target = target;

    // No type is passed here because statusBar is declared as a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivRight'", ImageView.class);
    target.vpActivityMain = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpActivityMain'", NoScrollViewPager.class);
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuWuListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.toolbar = null;
    target.ivRight = null;
    target.vpActivityMain = null;
    target.segmentTabLayout = null;
  }
}
