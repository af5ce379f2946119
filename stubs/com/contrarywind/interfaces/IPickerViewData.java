/** Replacement for Android-PickerView's item interface (com.contrarywind.interfaces). */
package com.contrarywind.interfaces;

/**
 * A picker item that supplies its own display text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
