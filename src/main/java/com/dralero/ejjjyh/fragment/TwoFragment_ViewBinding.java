/*
 * Assigns the fragment's tab row and pager from the inflated layout by id. On unbind it clears
 * both fields and drops the target, so a second unbind throws.
 */
package com.dralero.ejjjyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.NoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds the tab row and the pager. No click handlers are attached.
 */
public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  @UiThread
  public TwoFragment_ViewBinding(TwoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has another class, naming the field in the
    // message.
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTabLayout = null;
    target.viewpager = null;
  }
}
