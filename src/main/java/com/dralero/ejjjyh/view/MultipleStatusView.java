package com.dralero.ejjjyh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that wraps a screen's content and can show a centred loading spinner over it.
 */
public class MultipleStatusView extends RelativeLayout {
    private final ProgressBar progressBar;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Added after the layout's own children so it draws on top of them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addSpinner();
    }

    private void addSpinner() {
        if (progressBar.getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_IN_PARENT);
            addView(progressBar, lp);
        }
    }

    public void showLoading() {
        addSpinner();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.bringToFront();
    }

    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
