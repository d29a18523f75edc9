/*
 * Measures and empties the app's cache directories. The internal one is always included; the
 * external one only when external storage is mounted. getFolderSize sums sizes recursively and
 * getFormatSize renders the total. Clearing walks the same trees depth first, deleting the
 * contents of each directory before the directory itself. The two cache directories themselves are
 * kept.
 */
package edu.jalnolia.guoguozhang.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（内部缓存目录 + 外部缓存目录）
 */
public class DataCleanManager {

    /**
     * 缓存总大小，格式如 500.0B、1.50KB、5.00MB
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can still return null; getFolderSize counts that as 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除内部和外部缓存目录中的全部文件
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    /**
     * 文件或文件夹的大小（字节），null 为 0
     */
    public static long getFolderSize(File file) throws Exception {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, a missing path or an unreadable directory; only
        // a plain file adds to the size.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children go first because File.delete fails on a non-empty directory.
            deleteChildren(f);
            f.delete();
        }
    }

    /**
     * 每级除以 1024，保留两位小数（四舍五入）；不足 1024 字节直接输出，如 500.0B
     */
    private static String getFormatSize(double size) {
        // Small sizes print as a double, so 500 bytes becomes 500.0B.
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int i = 0;
        // The loop stops at TB, so larger values stay in TB. Example: 5,242,880 bytes gives 5120
        // KB, and one more division gives 5.00MB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Going through Double.toString makes the rounding act on the printed digits, so 1.005
        // rounds HALF_UP to 1.01.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + units[i];
    }
}
