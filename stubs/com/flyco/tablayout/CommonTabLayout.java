/** Replacement for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout): a row of tabs with optional icons. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Tabs built from CustomTabEntity items; the current tab's text is in the accent colour and its
 * selected icon (if not 0) is shown above the text.
 */
public class CommonTabLayout extends TabRow {

    private ArrayList<CustomTabEntity> entities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        entities = tabEntities;
        String[] titles = new String[tabEntities.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntities.get(i).getTabTitle();
        }
        buildTabs(titles);
    }

    @Override
    protected void styleTab(TextView tab, int position, boolean selected) {
        tab.setTextColor(selected ? accentColor : 0xFF666666);
        CustomTabEntity entity = entities.get(position);
        int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
