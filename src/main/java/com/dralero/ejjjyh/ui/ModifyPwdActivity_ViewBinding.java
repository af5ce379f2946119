/*
 * Attaches ModifyPwdActivity's views to its layout. Seven required fields are found by id, and
 * tv_getcode and tv_submit each get a debounced listener that calls onViewClicked. The binding
 * keeps its own references to those two views, so it can still detach their listeners after
 * nulling the activity's fields. Construction must follow setContentView, and unbind may run once.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

/**
 * Binds the views of ModifyPwdActivity by id and routes taps on tv_getcode and tv_submit to
 * onViewClicked. unbind undoes both.
 */
public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View viewTvGetcode;

  private View viewTvSubmit;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the search root. It is empty before setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText. The quoted text appears in that
    // error.
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    // Found once and shared, cast to TextView for the field and used as the click source.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    // Kept here so unbind can reach the view after target.tvGetcode is set to null.
    viewTvGetcode = view;
    // Both listeners forward to the same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegisterCode = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'etRegisterCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups only fill fields and attach no listeners.
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.etRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'etRegisterPwd'", EditText.class);
    target.etRegisterPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_again, "field 'etRegisterPwdAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisterPhone = null;
    target.tvGetcode = null;
    target.etRegisterCode = null;
    target.tvSubmit = null;
    target.multipleStatusView = null;
    target.etRegisterPwd = null;
    target.etRegisterPwdAgain = null;

    // Removes the listeners so the views no longer call into the released activity.
    viewTvGetcode.setOnClickListener(null);
    viewTvGetcode = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
