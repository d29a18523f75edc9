package com.contrarywind.interfaces;

/**
 * Stands in for Android-PickerView's IPickerViewData: the text a wheel shows for an item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
