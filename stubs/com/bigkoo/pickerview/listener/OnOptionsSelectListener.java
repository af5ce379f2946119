/** Replacement for Android-PickerView's confirm listener (com.bigkoo.pickerview). */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each level when the user confirms; a level with no items reports 0.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
