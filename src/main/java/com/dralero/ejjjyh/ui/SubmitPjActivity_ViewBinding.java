/*
 * Binds SubmitPjActivity's fields to the views in its layout and sends clicks on the three picture
 * slots and the submit button to onViewClicked. The constructor looks up each view by id under the
 * given root and assigns it to the activity. unbind later clears those fields and removes the
 * click listeners, and it may be called only once.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class SubmitPjActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SubmitPjActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners.
   */
  private View ivImg1Click;
  private View ivImg2Click;
  private View ivImg3Click;
  /**
   * The submit view has no field in the activity, so this is the only reference that unbind can
   * use.
   */
  private View tvSubmitClick;

  @UiThread
  public SubmitPjActivity_ViewBinding(SubmitPjActivity target) {
    // With no explicit root, the activity window's decor view is searched, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitPjActivity_ViewBinding(final SubmitPjActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.cbStar1 = Utils.findRequiredViewAsType(source, R.id.cb_star1, "field 'cbStar1'", CheckBox.class);
    target.cbStar2 = Utils.findRequiredViewAsType(source, R.id.cb_star2, "field 'cbStar2'", CheckBox.class);
    target.cbStar3 = Utils.findRequiredViewAsType(source, R.id.cb_star3, "field 'cbStar3'", CheckBox.class);
    target.cbStar4 = Utils.findRequiredViewAsType(source, R.id.cb_star4, "field 'cbStar4'", CheckBox.class);
    target.cbStar5 = Utils.findRequiredViewAsType(source, R.id.cb_star5, "field 'cbStar5'", CheckBox.class);
    // For a clickable view, the view is found once, cast for the field, and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_img1, "field 'ivImg1' and method 'onViewClicked'");
    target.ivImg1 = Utils.castView(view, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    ivImg1Click = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img2, "field 'ivImg2' and method 'onViewClicked'");
    target.ivImg2 = Utils.castView(view, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    ivImg2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img3, "field 'ivImg3' and method 'onViewClicked'");
    target.ivImg3 = Utils.castView(view, R.id.iv_img3, "field 'ivImg3'", ImageView.class);
    ivImg3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPjzt = Utils.findRequiredViewAsType(source, R.id.tv_pjzt, "field 'tvPjzt'", TextView.class);
    // tv_submit is only wired to onViewClicked; no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitPjActivity target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbStar1 = null;
    target.cbStar2 = null;
    target.cbStar3 = null;
    target.cbStar4 = null;
    target.cbStar5 = null;
    target.ivImg1 = null;
    target.ivImg2 = null;
    target.ivImg3 = null;
    target.tvPicNum = null;
    target.multipleStatusView = null;
    target.etContent = null;
    target.tvPjzt = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    ivImg1Click.setOnClickListener(null);
    ivImg1Click = null;
    ivImg2Click.setOnClickListener(null);
    ivImg2Click = null;
    ivImg3Click.setOnClickListener(null);
    ivImg3Click = null;
    tvSubmitClick.setOnClickListener(null);
    tvSubmitClick = null;
  }
}
