/*
 * Binds VipCzActivity's annotated view fields and its submit click, and clears them again in
 * unbind. The constructor looks up each id in the given root view and casts it, failing if a view
 * is missing or has the wrong type. unbind nulls the same fields and detaches the click listener,
 * and may run only once.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipCzActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to refuse a second call.
   */
  private VipCzActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tvSubmit;

  @UiThread
  public VipCzActivity_ViewBinding(VipCzActivity target) {
    // With only the activity given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCzActivity_ViewBinding(final VipCzActivity target, View source) {
    this.target = target;

    View view;
    target.rbJp = Utils.findRequiredViewAsType(source, R.id.rb_jp, "field 'rbJp'", RadioButton.class);
    target.rbZs = Utils.findRequiredViewAsType(source, R.id.rb_zs, "field 'rbZs'", RadioButton.class);
    target.rbCj = Utils.findRequiredViewAsType(source, R.id.rb_cj, "field 'rbCj'", RadioButton.class);
    target.rbZfb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'rbZfb'", RadioButton.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.cbCzxy = Utils.findRequiredViewAsType(source, R.id.cb_czxy, "field 'cbCzxy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmit = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first one is
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCzActivity target = this.target;
    // A second unbind fails here instead of working on an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbJp = null;
    target.rbZs = null;
    target.rbCj = null;
    target.rbZfb = null;
    target.rbWx = null;
    target.multipleStatusView = null;
    target.civHead = null;
    target.tvName = null;
    target.tvVip = null;
    target.cbCzxy = null;

    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
  }
}
