/*
 * Wires EditAddressActivity to its layout: the constructor looks up each required view, stores it
 * in the activity's fields, and routes clicks on tv_ssq and tv_add to onViewClicked through
 * debouncing listeners; unbind clears the fields and detaches the listeners.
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

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which marks these bindings as already
     * released.
     */
    private EditAddressActivity target;

    /**
     * Clickable views kept so unbind can remove their listeners.
     */
    private View view2131231224;
    private View view2131231151;

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etXxdz = Utils.findRequiredViewAsType(source, R.id.et_xxdz, "field 'etXxdz'", TextView.class);
        target.etMph = Utils.findRequiredViewAsType(source, R.id.et_mph, "field 'etMph'", EditText.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        // tv_ssq is both a bound field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tv_ssq, "field 'tvSsq' and method 'onViewClicked'");
        target.tvSsq = Utils.castView(view, R.id.tv_ssq, "field 'tvSsq'", TextView.class);
        view2131231224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        view2131231151 = view;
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
        EditAddressActivity target = this.target;
        // A second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etXxdz = null;
        target.etMph = null;
        target.multipleStatusView = null;
        target.tvSsq = null;

        view2131231224.setOnClickListener(null);
        view2131231224 = null;
        view2131231151.setOnClickListener(null);
        view2131231151 = null;
    }
}
