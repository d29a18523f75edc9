package com.bigkoo.pickerview.view;

/**
 * Stands in for Android-PickerView's TimePickerView, which the app only names as a field type.
 */
public class TimePickerView {
}
