/** Stand-in for XPopup (com.lxj.xpopup): receives the row picked in an attach list popup. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
