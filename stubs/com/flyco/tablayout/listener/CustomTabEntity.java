/** Replacement for FlycoTabLayout's tab entity interface (com.flyco.tablayout): one tab of a CommonTabLayout. */
package com.flyco.tablayout.listener;

/**
 * Title and icons of one tab. An icon of 0 means the tab shows no icon.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
