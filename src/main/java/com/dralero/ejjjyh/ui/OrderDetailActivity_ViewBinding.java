/*
 * Looks up each view that OrderDetailActivity declares as a field in the given view tree, casts it
 * to its declared type and stores it on the activity. It also wires the two text buttons tv_btn_qx
 * and tv_btn_zf to the activity's single onViewClicked handler. The constructor does every lookup
 * at once, so a layout missing any of these ids, or holding one with another type, fails during
 * binding rather than later. unbind reverses the work: it nulls each field, detaches both click
 * listeners, and can succeed only once per instance.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private OrderDetailActivity target;

    /**
     * Kept so unbind can remove the click listener from the tv_btn_qx view after the activity's
     * own field has been cleared.
     */
    private View tvBtnQxView;
    private View tvBtnZfView;

    /**
     * Binds against the activity's window decor view, so it only finds the views once
     * setContentView has put the layout into the window.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description string that ButterKnife puts into the exception message
     * when the id is absent or the view has another type, so the message names the field to check.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.civGr = Utils.findRequiredViewAsType(source, R.id.civ_gr, "field 'civGr'", CircleImageView.class);
        target.tvGrName = Utils.findRequiredViewAsType(source, R.id.tv_gr_name, "field 'tvGrName'", TextView.class);
        target.tvGrPhone = Utils.findRequiredViewAsType(source, R.id.tv_gr_phone, "field 'tvGrPhone'", TextView.class);
        target.llGrxx = Utils.findRequiredViewAsType(source, R.id.ll_grxx, "field 'llGrxx'", LinearLayout.class);
        target.tvYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'tvYuanjia'", TextView.class);
        target.tvVipjia = Utils.findRequiredViewAsType(source, R.id.tv_vipjia, "field 'tvVipjia'", TextView.class);
        // The layout id ll_vip fills the field llVipjia, so renaming either side means keeping
        // this pairing in step.
        target.llVipjia = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVipjia'", LinearLayout.class);
        target.tvDdzj = Utils.findRequiredViewAsType(source, R.id.tv_ddzj, "field 'tvDdzj'", TextView.class);
        target.tvBzj = Utils.findRequiredViewAsType(source, R.id.tv_bzj, "field 'tvBzj'", TextView.class);
        target.tvYukuan = Utils.findRequiredViewAsType(source, R.id.tv_yukuan, "field 'tvYukuan'", TextView.class);
        target.tvFuwushijian = Utils.findRequiredViewAsType(source, R.id.tv_fuwushijian, "field 'tvFuwushijian'", TextView.class);
        target.llFuwushijian = Utils.findRequiredViewAsType(source, R.id.ll_fuwushijian, "field 'llFuwushijian'", LinearLayout.class);
        target.tvOrderinfo = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo, "field 'tvOrderinfo'", TextView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.llShops = Utils.findRequiredViewAsType(source, R.id.ll_shops, "field 'llShops'", LinearLayout.class);
        // Clickable views are fetched untyped first and then cast, so the same View object both
        // fills the field and receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_btn_qx, "field 'tvBtnQx' and method 'onViewClicked'");
        target.tvBtnQx = Utils.castView(view, R.id.tv_btn_qx, "field 'tvBtnQx'", TextView.class);
        tvBtnQxView = view;
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the
        // previous one has been handled, so a quick double tap reaches onViewClicked once; the
        // handler has to tell the buttons apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the first button; both buttons share one handler, which must branch on
        // the clicked view's id.
        view = Utils.findRequiredView(source, R.id.tv_btn_zf, "field 'tvBtnZf' and method 'onViewClicked'");
        target.tvBtnZf = Utils.castView(view, R.id.tv_btn_zf, "field 'tvBtnZf'", TextView.class);
        tvBtnZfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvZysx = Utils.findRequiredViewAsType(source, R.id.tv_zysx, "field 'tvZysx'", TextView.class);
        target.tvGrxxTitle = Utils.findRequiredViewAsType(source, R.id.tv_grxx_title, "field 'tvGrxxTitle'", TextView.class);
        target.cbStar1 = Utils.findRequiredViewAsType(source, R.id.cb_star1, "field 'cbStar1'", CheckBox.class);
        target.cbStar2 = Utils.findRequiredViewAsType(source, R.id.cb_star2, "field 'cbStar2'", CheckBox.class);
        target.cbStar3 = Utils.findRequiredViewAsType(source, R.id.cb_star3, "field 'cbStar3'", CheckBox.class);
        target.cbStar4 = Utils.findRequiredViewAsType(source, R.id.cb_star4, "field 'cbStar4'", CheckBox.class);
        target.cbStar5 = Utils.findRequiredViewAsType(source, R.id.cb_star5, "field 'cbStar5'", CheckBox.class);
        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
        target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
        target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivImg3'", ImageView.class);
        target.llPj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'llPj'", LinearLayout.class);
        target.tvPjmsg = Utils.findRequiredViewAsType(source, R.id.tv_pjmsg, "field 'tvPjmsg'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call already cleared target.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeat call is rejected even if a later step
        // here throws.
        this.target = null;

        target.ivStatus = null;
        target.tvStatus = null;
        target.tvAddress = null;
        target.tvName = null;
        target.civGr = null;
        target.tvGrName = null;
        target.tvGrPhone = null;
        target.llGrxx = null;
        target.tvYuanjia = null;
        target.tvVipjia = null;
        target.llVipjia = null;
        target.tvDdzj = null;
        target.tvBzj = null;
        target.tvYukuan = null;
        target.tvFuwushijian = null;
        target.llFuwushijian = null;
        target.tvOrderinfo = null;
        target.multipleStatusView = null;
        target.llShops = null;
        target.tvBtnQx = null;
        target.tvBtnZf = null;
        target.tvZysx = null;
        target.tvGrxxTitle = null;
        target.cbStar1 = null;
        target.cbStar2 = null;
        target.cbStar3 = null;
        target.cbStar4 = null;
        target.cbStar5 = null;
        target.ivImg1 = null;
        target.ivImg2 = null;
        target.ivImg3 = null;
        target.llPj = null;
        target.tvPjmsg = null;

        // The anonymous listeners hold the activity, so removing them lets these views stop
        // referencing it after unbind.
        tvBtnQxView.setOnClickListener(null);
        tvBtnQxView = null;
        tvBtnZfView.setOnClickListener(null);
        tvBtnZfView = null;
    }
}
