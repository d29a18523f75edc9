/*
 * Reads the device model, the OS release, this app's version name and its channel meta-data. Each
 * returns an empty string in place of null. The version name uses the Context from
 * PolyvApplication, while the channel reads through the Context passed in.
 */
package edu.jalnolia.guoguozhang.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import edu.jalnolia.guoguozhang.polyv.PolyvApplication;

/**
 * 系统信息工具类，各方法都不抛异常，取不到时返回 ""
 */
public class SystemUtil {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * 系统版本号，如 9
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /**
     * 当前应用的版本名（versionName）
     */
    public static String getAppVersionName() {
        // Throwable is caught, so even a null Context from PolyvApplication yields "".
        try {
            Context context = PolyvApplication.getContext();
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 渠道名：清单文件中 meta-data UMENG_CHANNEL 的值
     */
    public static String getAppChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            // get returns Object because a numeric meta-data value is stored as a number; toString
            // covers both strings and numbers.
            return channel == null ? "" : channel.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
