/** Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a dimmed layer over the activity that holds the popup content. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * show() adds this layer to the activity's content frame (inflating {@link #getImplLayoutId()} and
 * calling {@link #onCreate()} the first time), places the content and calls {@link #onShow()};
 * a tap on the dim part or the back key dismisses it; dismiss() removes it and calls {@link #onDismiss()}.
 */
public abstract class BasePopupView extends FrameLayout {
    private final int gravity;
    private View atView;
    private boolean created;

    /**
     * gravity places the content in the layer; Gravity.NO_GRAVITY attaches the layer to the
     * atView view: it covers the part of the screen below that view (or above it when the view
     * sits in the lower half) and the content lies against the view.
     */
    protected BasePopupView(Context context, int gravity) {
        super(context);
        this.gravity = gravity;
        setBackgroundColor(0x7F000000);
        setOnClickListener(v -> dismiss());
        setFocusableInTouchMode(true);
    }

    /** The content layout; 0 when the content is built in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is in place, at the first show. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Set by XPopup.Builder#atView. */
    public void setAtView(View view) {
        atView = view;
    }

    public BasePopupView show() {
        if (isShow()) return this;
        FrameLayout host = findActivity(getContext()).findViewById(android.R.id.content);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int contentGravity = gravity;
        if (gravity == Gravity.NO_GRAVITY) {
            contentGravity = Gravity.TOP;
            if (atView != null) {
                int[] view = new int[2];
                int[] origin = new int[2];
                atView.getLocationInWindow(view);
                host.getLocationInWindow(origin);
                int top = view[1] - origin[1];
                if (top + atView.getHeight() / 2 > host.getHeight() / 2) {
                    params.height = top;
                    contentGravity = Gravity.BOTTOM;
                } else {
                    params.topMargin = top + atView.getHeight();
                }
            }
        }
        host.addView(this, params);
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i);
            ((LayoutParams) content.getLayoutParams()).gravity = contentGravity;
            content.setClickable(true); // taps on the content do not reach the dim part
        }
        requestLayout();
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!isShow()) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /** A tap on the dim part dismisses at once, even when a field inside holds the focus. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
        return true;
    }

    /** The activity behind the context, which may be wrapped. */
    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
