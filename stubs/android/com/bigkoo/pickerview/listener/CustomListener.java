package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stands in for Android-PickerView's CustomListener: gets the inflated custom layout.
 */
public interface CustomListener {
    void customLayout(View v);
}
