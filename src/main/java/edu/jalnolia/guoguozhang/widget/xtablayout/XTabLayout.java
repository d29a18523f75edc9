package edu.jalnolia.guoguozhang.widget.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Stands in for the XTabLayout fork of the design library's TabLayout: the design TabLayout under
 * the app's name (its nested Tab and OnTabSelectedListener are TabLayout's).
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
