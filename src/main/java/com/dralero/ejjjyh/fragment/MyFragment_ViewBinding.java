/*
 * Connects MyFragment's annotated fields and click handler to the views of an inflated layout, and
 * undoes that connection again. The constructor looks up each id in source, stores four views into
 * the fragment's fields and gives twelve views a click listener that forwards to onViewClicked. It
 * also keeps the clickable views in this object's own fields so unbind can still reach them.
 * unbind clears the fragment's fields and those listeners, and it may be called only once.
 */
package com.dralero.ejjjyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private MyFragment target;

  /**
   * References to the twelve clickable views, held here so unbind can remove their listeners even
   * after the fragment's own fields have been cleared.
   */
  private View tvNickView;
  private View civHeadView;
  private View tvQbView;
  private View tvHyView;
  private View tvTdView;
  private View tvPjView;
  private View tvDzView;
  private View tvScView;
  private View tvZxView;
  private View tvGyView;
  private View tvFkView;
  private View tvSzView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the id is absent or the
    // view has another type, so a layout missing any of these ids fails at bind time.
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_right, "field 'ivToolbarRight'", ImageView.class);
    // tv_nick is both a field and a click source, so the view is looked up once, then cast for the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_nick, "field 'tvNick' and method 'onViewClicked'");
    target.tvNick = Utils.castView(view, R.id.tv_nick, "field 'tvNick'", TextView.class);
    tvNickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the current one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    civHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    // The remaining ids only have the click method, so their views are kept in this object and
    // never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_qb, "method 'onViewClicked'");
    tvQbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hy, "method 'onViewClicked'");
    tvHyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_td, "method 'onViewClicked'");
    tvTdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pj, "method 'onViewClicked'");
    tvPjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dz, "method 'onViewClicked'");
    tvDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sc, "method 'onViewClicked'");
    tvScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zx, "method 'onViewClicked'");
    tvZxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gy, "method 'onViewClicked'");
    tvGyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fk, "method 'onViewClicked'");
    tvFkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sz, "method 'onViewClicked'");
    tvSzView = view;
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
    MyFragment target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in MyFragment sees null rather than a view from the
    // released layout.
    target.ivToolbarRight = null;
    target.tvNick = null;
    target.civHead = null;
    target.ivVip = null;

    // Each listener is removed before the reference is dropped, so the views stop holding the
    // anonymous listeners that refer back to target.
    tvNickView.setOnClickListener(null);
    tvNickView = null;
    civHeadView.setOnClickListener(null);
    civHeadView = null;
    tvQbView.setOnClickListener(null);
    tvQbView = null;
    tvHyView.setOnClickListener(null);
    tvHyView = null;
    tvTdView.setOnClickListener(null);
    tvTdView = null;
    tvPjView.setOnClickListener(null);
    tvPjView = null;
    tvDzView.setOnClickListener(null);
    tvDzView = null;
    tvScView.setOnClickListener(null);
    tvScView = null;
    tvZxView.setOnClickListener(null);
    tvZxView = null;
    tvGyView.setOnClickListener(null);
    tvGyView = null;
    tvFkView.setOnClickListener(null);
    tvFkView = null;
    tvSzView.setOnClickListener(null);
    tvSzView = null;
  }
}
