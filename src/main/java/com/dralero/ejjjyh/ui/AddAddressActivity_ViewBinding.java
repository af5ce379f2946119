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
 * Binds AddAddressActivity's views by id and sends clicks on tv_ssq and tv_add to onViewClicked.
 * A required id absent from the layout fails at bind time.
 */
public class AddAddressActivity_ViewBinding implements Unbinder {
    private AddAddressActivity target;

    private View viewTvSsq;
    private View viewTvAdd;

    @UiThread
    public AddAddressActivity_ViewBinding(AddAddressActivity target) {
        // Looks views up in the window's decor view, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etXxdz = Utils.findRequiredViewAsType(source, R.id.et_xxdz, "field 'etXxdz'", TextView.class);
        target.etMph = Utils.findRequiredViewAsType(source, R.id.et_mph, "field 'etMph'", EditText.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        view = Utils.findRequiredView(source, R.id.tv_ssq, "field 'tvSsq' and method 'onViewClicked'");
        target.tvSsq = Utils.castView(view, R.id.tv_ssq, "field 'tvSsq'", TextView.class);
        viewTvSsq = view;
        // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
        viewTvAdd = view;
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
        AddAddressActivity target = this.target;
        // Unbinding is allowed only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etXxdz = null;
        target.etMph = null;
        target.multipleStatusView = null;
        target.tvSsq = null;

        // Clearing the listeners stops the released views from calling back into the activity.
        viewTvSsq.setOnClickListener(null);
        viewTvSsq = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
