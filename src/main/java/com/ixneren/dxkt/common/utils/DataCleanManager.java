/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getTotalCacheSize sums file lengths recursively through
 * getFolderSize and formats the total with getFormatSize. clearAllCache empties both directories
 * through deleteDir, which removes their contents but keeps the directories themselves.
 */
package com.ixneren.dxkt.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的统计与清理：应用的内部缓存目录和外部缓存目录
 */
public class DataCleanManager {

    /**
     * 缓存总大小，已格式化，如"1.25MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null here; getFolderSize counts null as zero.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除全部缓存
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的所有内容；dir本身是文件时删除它。目录本身保留。
     */
    public static boolean deleteDir(File dir) {
        // A missing or null directory counts as already cleared.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            boolean success = true;
            // listFiles returns null when the directory cannot be read; nothing is deleted then
            // and the result stays true.
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        // A child directory is emptied first because File.delete fails on a
                        // non-empty directory; the && skips the delete when emptying failed, and
                        // one failure makes the result false while the loop goes on.
                        success &= deleteDir(child) && child.delete();
                    } else {
                        success &= child.delete();
                    }
                }
            }
            return success;
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file contributes its byte length; directories add up their children recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化为K、M、G，保留两位小数，如 0K、512.00KB、1.25MB
     */
    public static String getFormatSize(double size) {
        // Each unit divides by 1024 and the first value below 1024 is printed; e.g. 1310720 bytes
        // gives 1280 KB, then 1.25 MB, so "1.25MB", while anything under 1024 bytes is "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
