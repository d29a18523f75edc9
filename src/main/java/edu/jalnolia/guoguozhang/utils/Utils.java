package edu.jalnolia.guoguozhang.utils;

import android.content.Context;

import edu.jalnolia.guoguozhang.polyv.PolyvApplication;

/**
 * 全局 Context 获取
 */
public class Utils {

    /**
     * Application 的 Context
     */
    public static Context getContext() {
        return PolyvApplication.getContext();
    }
}
