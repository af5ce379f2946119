/*
 * Finds each bound view of SytxActivity by id under a root view and assigns it to the matching
 * activity field; unbind later sets those fields back to null. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * and the field types must match.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class SytxActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards means the bindings are already cleared.
   */
  private SytxActivity target;

  @UiThread
  public SytxActivity_ViewBinding(SytxActivity target) {
    // Uses the window's decor view as the root, so the layout must be set first, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SytxActivity_ViewBinding(SytxActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message if this lookup fails.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvSxf = Utils.findRequiredViewAsType(source, R.id.tv_sxf, "field 'tvSxf'", TextView.class);
    target.tvSxfNum = Utils.findRequiredViewAsType(source, R.id.tv_sxf_num, "field 'tvSxfNum'", TextView.class);
    target.tvKymoney = Utils.findRequiredViewAsType(source, R.id.tv_kymoney, "field 'tvKymoney'", TextView.class);
    target.tvQbtx = Utils.findRequiredViewAsType(source, R.id.tv_qbtx, "field 'tvQbtx'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.ivTxType = Utils.findRequiredViewAsType(source, R.id.iv_tx_type, "field 'ivTxType'", ImageView.class);
    target.tvTxType = Utils.findRequiredViewAsType(source, R.id.tv_tx_type, "field 'tvTxType'", TextView.class);
    target.llTixianType = Utils.findRequiredViewAsType(source, R.id.ll_tixian_type, "field 'llTixianType'", LinearLayout.class);
    target.tvTxNum = Utils.findRequiredViewAsType(source, R.id.tv_tx_num, "field 'tvTxNum'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SytxActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call takes the throwing path
    // above.
    this.target = null;

    target.tvMoney = null;
    target.etMoney = null;
    target.tvSxf = null;
    target.tvSxfNum = null;
    target.tvKymoney = null;
    target.tvQbtx = null;
    target.tvSubmit = null;
    target.tvInfo = null;
    target.multipleStatusView = null;
    target.ivTxType = null;
    target.tvTxType = null;
    target.llTixianType = null;
    target.tvTxNum = null;
  }
}
