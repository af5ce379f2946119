/*
 * Gives the tab layout a fixed title and reports zero for both icons, so each tab shows text only.
 */
package com.dralero.ejjjyh.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab of CommonTabLayout.
 */
public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * No icon.
     */
    @Override
    public int getTabSelectedIcon() {
        // Zero means no drawable resource.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
