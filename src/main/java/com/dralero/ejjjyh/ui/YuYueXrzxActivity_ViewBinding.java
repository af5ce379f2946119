/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each view under a root view, casts it and assigns it to the target's field. It attaches a
 * debouncing click listener to each of the four clickable views, and every listener forwards to
 * onViewClicked. unbind reverses this by clearing the fields and listeners, and a second call
 * throws. The view fields are kept only so that unbind can detach those listeners.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class YuYueXrzxActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks the bindings as cleared.
     */
    private YuYueXrzxActivity target;

    private View view2131231226;
    private View view2131230946;
    private View view2131231177;
    private View view2131231223;

    @UiThread
    public YuYueXrzxActivity_ViewBinding(YuYueXrzxActivity target) {
        // With no root given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YuYueXrzxActivity_ViewBinding(final YuYueXrzxActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails when the view is absent, so the layout must contain every id bound
        // here.
        view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
        // tv_select_address is both a field and a click target, so one lookup serves both.
        target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
        view2131231223 = view;
        // The debouncing listener ignores a click that follows another before the next frame. A
        // double tap therefore does not open two screens or send two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are only needed as fields, so they get no listener.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvZj = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tvZj'", TextView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.llShops = Utils.findRequiredViewAsType(source, R.id.ll_shops, "field 'llShops'", LinearLayout.class);
        target.tvZysx = Utils.findRequiredViewAsType(source, R.id.tv_zysx, "field 'tvZysx'", TextView.class);
        // ll_address has no field on the activity; it is kept here only so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
        view2131230946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131231226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_vip, "method 'onViewClicked'");
        view2131231177 = view;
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
        YuYueXrzxActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the bindings count as cleared even while the
        // rest runs.
        this.target = null;

        target.tvSelectAddress = null;
        target.tvName = null;
        target.tvAddress = null;
        target.tvNum = null;
        target.tvZj = null;
        target.multipleStatusView = null;
        target.llShops = null;
        target.tvZysx = null;

        // The anonymous listeners capture the activity, so removing them drops the views'
        // references to it.
        view2131231223.setOnClickListener(null);
        view2131231223 = null;
        view2131230946.setOnClickListener(null);
        view2131230946 = null;
        view2131231226.setOnClickListener(null);
        view2131231226 = null;
        view2131231177.setOnClickListener(null);
        view2131231177 = null;
    }
}
