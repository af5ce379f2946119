/*
 * Finds the list, the swipe-refresh layout and the status view in the given tree, casts each one
 * and stores it on PingJiaActivity. An id missing from the layout, or holding a view of another
 * type, makes the constructor throw. unbind nulls the three fields and throws if called a second
 * time.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class PingJiaActivity_ViewBinding implements Unbinder {
    private PingJiaActivity target;

    @UiThread
    public PingJiaActivity_ViewBinding(PingJiaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PingJiaActivity_ViewBinding(PingJiaActivity target, View source) {
        this.target = target;

        target.rvRecycleview = Utils.findRequiredViewAsType(source, R.id.rv_recycleview, "field 'rvRecycleview'", RecyclerView.class);
        target.srSwiperefresh = Utils.findRequiredViewAsType(source, R.id.sr_swiperefresh, "field 'srSwiperefresh'", SwipeRefreshLayout.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PingJiaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target marks this binding as spent, which the null check above relies on.
        this.target = null;

        target.rvRecycleview = null;
        target.srSwiperefresh = null;
        target.multipleStatusView = null;
    }
}
