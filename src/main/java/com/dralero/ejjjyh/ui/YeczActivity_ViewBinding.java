/*
 * Binds YeczActivity's views by id into its fields and sends clicks on the submit view to its
 * onViewClicked(), then undoes both in unbind. The constructor runs on the UI thread once the
 * activity's layout exists, because each required lookup throws when its id is not found. unbind
 * can be called once; a second call throws.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class YeczActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null and uses that to detect a
   * repeated call.
   */
  private YeczActivity target;

  /**
   * Kept only so unbind can remove the listener it attached, since target.tvSubmit is cleared
   * before the listener is.
   */
  private View view7f0801fa;

  @UiThread
  public YeczActivity_ViewBinding(YeczActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YeczActivity_ViewBinding(final YeczActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.rbZfb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'rbZfb'", RadioButton.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    // One lookup serves both the tvSubmit field and the click listener; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0801fa = view;
    // The debouncing listener drops a rapid repeat click before calling the no-argument
    // onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.cbCzxy = Utils.findRequiredViewAsType(source, R.id.cb_czxy, "field 'cbCzxy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YeczActivity target = this.target;
    // A second unbind throws here rather than writing to fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.rbZfb = null;
    target.rbWx = null;
    target.multipleStatusView = null;
    target.tvSubmit = null;
    target.tvMoney = null;
    target.cbCzxy = null;

    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
  }
}
