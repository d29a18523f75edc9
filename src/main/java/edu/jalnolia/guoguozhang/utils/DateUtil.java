/*
 * Formats millisecond timestamps with SimpleDateFormat in the device's default time zone and
 * locale. It also turns a duration into days, hours and minutes. A new formatter is built on every
 * call, so calls from different threads never share one.
 */
package edu.jalnolia.guoguozhang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类，参数均为毫秒时间戳
 */
public class DateUtil {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 日期，如 2020.05.01（同一天的两个时间返回相同结果）
     */
    public static String getDay(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * 时分，如 08:30
     */
    public static String formatTime(long time) {
        // formatTime, getStandardTimeOne and getHourMin all produce the same HH:mm text.
        return format("HH:mm", time);
    }

    /**
     * 日期加时间，如 2020-05-01 08:30
     */
    public static String formatDatetime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 日期，如 2020-05-01
     */
    public static String getSMillonOne(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 一天中的时间，如 08:30
     */
    public static String getStandardTimeOne(long time) {
        return format("HH:mm", time);
    }

    /**
     * 时分，如 08:30
     */
    public static String getHourMin(long time) {
        return format("HH:mm", time);
    }

    /**
     * 时间差转成倒计时文字，如 2天3时15分
     *
     * @param diff 毫秒时间差，小于0按0算
     */
    public static String converTimeData(long diff) {
        // Only whole minutes count, and a negative diff shows 0天0时0分. Example: 185,700,000 ms
        // gives 3095 minutes, which prints as 2天3时35分.
        long minutes = Math.max(diff, 0) / (60 * 1000);
        return minutes / (24 * 60) + "天" + minutes / 60 % 24 + "时" + minutes % 60 + "分";
    }
}
