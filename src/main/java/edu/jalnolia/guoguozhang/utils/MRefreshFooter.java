/*
 * Builds a footer view in code: a centered grey 14sp label with 12dp padding above and below.
 * setNoMoreData switches its text between the two loading messages.
 */
package edu.jalnolia.guoguozhang.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示：“上拉加载更多” / “没有更多了”
 */
public class MRefreshFooter extends LinearLayout {
    private final TextView mTitle;

    /**
     * This is the only constructor, so the view can be inflated from XML but not built from a
     * Context alone.
     */
    public MRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(context, 12);
        setPadding(0, padding, 0, padding);
        mTitle = new TextView(context);
        // Text size in sp follows the user's font scale, unlike the dp padding.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setTextColor(Color.parseColor("#999999"));
        mTitle.setText("上拉加载更多");
        addView(mTitle);
    }

    /**
     * 设置是否已经没有更多数据
     */
    public void setNoMoreData(boolean noMoreData) {
        mTitle.setText(noMoreData ? "没有更多了" : "上拉加载更多");
    }
}
