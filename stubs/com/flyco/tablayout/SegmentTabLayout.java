/** Replacement for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout): a segmented control of text tabs. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text tabs inside an accent-coloured outline; the current tab is filled with the accent colour.
 */
public class SegmentTabLayout extends TabRow {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(dp(1), accentColor);
        outline.setCornerRadius(dp(4));
        tabsContainer.setBackground(outline);
        tabsContainer.setPadding(dp(1), dp(1), dp(1), dp(1));
    }

    /**
     * Null titles throw NullPointerException and an empty array leaves a row with no tabs in this
     * stub, while FlycoTabLayout throws IllegalStateException for both.
     */
    public void setTabData(String[] titles) {
        buildTabs(titles);
    }

    @Override
    protected void styleTab(TextView tab, int position, boolean selected) {
        if (selected) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(accentColor);
            fill.setCornerRadius(dp(3));
            tab.setBackground(fill);
        } else {
            tab.setBackground(null);
        }
        tab.setTextColor(selected ? 0xFFFFFFFF : accentColor);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
