/** Replacement for Android-PickerView's dismiss listener (com.bigkoo.pickerview). */
package com.bigkoo.pickerview.listener;

/**
 * Told when the picker has closed; o is the picker.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
