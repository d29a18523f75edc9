/*
 * Controls the status bar: makes it transparent with content drawn under it, pads views so they
 * clear it, switches the icon colour and sets the bar colour. Methods that need a newer API check
 * the level and do nothing below it. immersive and setPaddingSmart work as a pair. Once content
 * extends under the bar, setPaddingSmart pushes a top view down by the bar's height. The
 * weak-keyed set sPaddedViews keeps any view from being pushed twice.
 */
package edu.jalnolia.guoguozhang.utils.immerse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 沉浸式状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 已经加过状态栏高度的 View，避免重复增加
     */
    private static final Set<View> sPaddedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * 沉浸式：状态栏透明，内容延伸到状态栏下方
     */
    public static void immersive(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the background flag added because setStatusBarColor
        // takes effect only when the window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The new flags are ORed into the current ones, so a light status bar set earlier by
        // darkMode survives. LAYOUT_STABLE keeps the insets from changing as the bars show or
        // hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 给 View 的顶部加上状态栏的高度（固定高度的 View 同时增高），同一个 View 只加一次
     */
    public static void setPaddingSmart(Context context, View view) {
        // add returns false for a view already in the set, so repeat calls do nothing. Weak keys
        // let views that are no longer referenced be collected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || view == null || !sPaddedViews.add(view)) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows, since MATCH_PARENT and WRAP_CONTENT are negative. Example: a
        // 144px bar with a 72px status bar becomes 216px tall, with its top padding also raised by
        // 72px.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the framework resources; if the lookup fails, 0 is returned and the
        // padding doesn't change.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏文字图标颜色：dark 为 true 时深色，否则浅色（6.0 以上有效）
     */
    public static void darkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LIGHT_STATUS_BAR marks a light bar background, which gives dark icons. Setting or
        // clearing only this bit leaves the other flags as they were.
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 设置根布局是否为状态栏留出空间
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root layout the activity set as its
        // content.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * 状态栏透明
     */
    public static void setTranslucentStatus(Activity activity) {
        immersive(activity);
    }

    /**
     * 状态栏深色文字图标
     *
     * @return 系统不支持时返回 false
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        // darkMode makes the same check; it is repeated here so the caller learns whether anything
        // changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        darkMode(activity, dark);
        return true;
    }

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // The colour shows only while the window draws system bar backgrounds, which immersive
        // turns on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
