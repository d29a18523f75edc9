/*
 * Static helper for long toasts; the isShow flag and a null-context check suppress display, and
 * the private constructor blocks instantiation.
 */
package edu.jalnolia.guoguozhang.utils;

import android.content.Context;
import android.widget.Toast;

public class ToasUtils {
    private static boolean isShow = true;

    private ToasUtils() {
        throw new UnsupportedOperationException("不能被实例化");
    }

    public static void showLong(Context context, CharSequence sequence) {
        if (isShow && context != null) {
            Toast.makeText(context, sequence, Toast.LENGTH_LONG).show();
        }
    }

}
