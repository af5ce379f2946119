/*
 * Binds QianBaoActivity's tab bar, pager, status view and balance text from the given view tree,
 * and attaches a click listener to tv_cz that calls the activity's onClick. tv_cz has no matching
 * field, so only its listener is set, and the view is kept in tvCzView so unbind can remove it.
 * unbind clears the four fields and that listener, and throws if the binding was already cleared.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;
import com.dralero.ejjjyh.view.NoScrollViewPager;

public class QianBaoActivity_ViewBinding implements Unbinder {
    private QianBaoActivity target;

    /**
     * The only reference to the tv_cz view, needed because the activity holds none.
     */
    private View tvCzView;

    @UiThread
    public QianBaoActivity_ViewBinding(QianBaoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QianBaoActivity_ViewBinding(final QianBaoActivity target, View source) {
        this.target = target;

        View view;
        target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // The description names only the method, because no field is bound to this view.
        view = Utils.findRequiredView(source, R.id.tv_cz, "method 'onClick'");
        tvCzView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one is
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QianBaoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTabLayout = null;
        target.viewpager = null;
        target.multipleStatusView = null;
        target.tvMoney = null;

        // Detaching the listener removes the view's reference, through the anonymous class, to the
        // activity.
        tvCzView.setOnClickListener(null);
        tvCzView = null;
    }
}
