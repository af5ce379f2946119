/*
 * Wires FeedBackActivity to its layout: the constructor looks up each required view by id, stores
 * it in the matching activity field, and sends clicks on tv_submit to onViewClicked through a
 * debouncing listener. unbind nulls those fields and removes the listener.
 */
package com.dralero.ejjjyh.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralero.ejjjyh.R;
import com.dralero.ejjjyh.view.MultipleStatusView;

public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, so a second unbind throws.
     */
    private FeedBackActivity target;

    /**
     * Submit button kept only so unbind can remove its click listener.
     */
    private View view2131231226;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        View view;
        target.svCjwt = Utils.findRequiredViewAsType(source, R.id.sv_cjwt, "field 'svCjwt'", ScrollView.class);
        target.svYjfk = Utils.findRequiredViewAsType(source, R.id.sv_yjfk, "field 'svYjfk'", ScrollView.class);
        target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
        target.rbCjwt = Utils.findRequiredViewAsType(source, R.id.rb_cjwt, "field 'rbCjwt'", RadioButton.class);
        target.rbYjfk = Utils.findRequiredViewAsType(source, R.id.rb_yjfk, "field 'rbYjfk'", RadioButton.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // tv_submit has no bound field; the lookup exists only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131231226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svCjwt = null;
        target.svYjfk = null;
        target.multipleStatusView = null;
        target.rbCjwt = null;
        target.rbYjfk = null;
        target.etContent = null;
        target.tvPhone = null;
        target.webView = null;

        // Removing the listener means the view no longer holds the activity through its click
        // handler.
        view2131231226.setOnClickListener(null);
        view2131231226 = null;
    }
}
