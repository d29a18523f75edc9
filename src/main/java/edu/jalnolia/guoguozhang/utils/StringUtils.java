/*
 * Null-tolerant emptiness checks and a byte-count formatter.
 */
package edu.jalnolia.guoguozhang.utils;

import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 是否为空（null 或 ""）
     */
    public static boolean isEmpty(String str) {
        // A string made only of spaces counts as not empty.
        return str == null || str.length() == 0;
    }

    /**
     * 是否不为空
     */
    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 数组是否为空（null 或 长度为0）
     */
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 字节数转成可读大小，保留一位小数，如 12.3MB
     */
    public static String byteToString(long size) {
        return byteToString(size, 1);
    }

    /**
     * 字节数转成可读大小
     *
     * @param size  字节数
     * @param scale 保留的小数位数
     */
    public static String byteToString(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. Example: 1,572,864
        // bytes becomes 1.5 after two divisions and prints as 1.5MB with scale 1.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language. scale must be
        // zero or more for the pattern to be valid.
        return String.format(Locale.US, "%." + scale + "f%s", value, units[i]);
    }
}
