/*
 * Shows the caller's layout above a NumberPicker in a bottom Dialog. setPicker and show rebuild
 * the wheel's labels from the current list, and each index that is set or returned is clamped into
 * that list, giving 0 for an empty or unset list.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stands in for Android-PickerView's OptionsPickerView (one wheel, custom layout): a bottom
 * Dialog holding the caller's layout above a NumberPicker wheel over the items.
 */
public class OptionsPickerView<T> {
    private final Dialog mDialog;
    private final NumberPicker mWheel;
    private final OnOptionsSelectListener mListener;
    private List<T> mItems;
    private int mOption;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener, int option) {
        mListener = listener;
        mOption = option;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mWheel.setWrapSelectorWheel(false);
        root.addView(mWheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Like the library's wheel adapter, the wheel reads the list it was given when shown, so items added later count. */
    public void setPicker(List<T> items) {
        mItems = items;
        refresh();
    }

    private void refresh() {
        List<T> items = mItems;
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, texts.length - 1));
        if (texts.length > 0) {
            mWheel.setDisplayedValues(texts);
        }
        setSelectOptions(mOption);
    }

    public void setSelectOptions(int option1) {
        mOption = option1;
        mWheel.setValue(clamp(option1));
    }

    private int clamp(int option) {
        int last = mItems == null ? 0 : mItems.size() - 1;
        return Math.max(0, Math.min(option, last));
    }

    public void show() {
        if (mItems != null) {
            refresh();
        }
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Hands the wheel's current index (within the list) to the OnOptionsSelectListener. */
    public void returnData() {
        if (mListener != null) {
            // Only one wheel exists, so the second and third indexes are 0. The view is null here,
            // where the library passes the view that was clicked.
            mListener.onOptionsSelect(clamp(mWheel.getValue()), 0, 0, null);
        }
    }
}
