/*
 * Converts dp values to pixels using the display density.
 */
package edu.jalnolia.guoguozhang.utils;

import android.content.Context;

/**
 * 尺寸换算工具类
 */
public class DensityUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result. Example: 3 dp at density 1.5 is 4.5, and
        // 4.5 + 0.5 truncates to 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
