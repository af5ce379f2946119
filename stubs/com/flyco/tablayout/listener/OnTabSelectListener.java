/** Replacement for FlycoTabLayout's tab listener (com.flyco.tablayout). */
package com.flyco.tablayout.listener;

/**
 * Told when the user taps a tab.
 */
public interface OnTabSelectListener {

    /**
     * Another tab than the current one was tapped and is now current.
     */
    void onTabSelect(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReselect(int position);
}
