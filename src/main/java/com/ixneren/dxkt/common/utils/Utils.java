/*
 * Small helpers: screen width from resources, screen height from the Activity's default display,
 * the installed version name and a mobile number pattern check.
 */
package com.ixneren.dxkt.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.regex.Pattern;

/**
 * 通用工具：屏幕尺寸、版本名、手机号校验
 */
public class Utils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics from the default display of the Activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 应用的版本名，如 3.4.509
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the package cannot be found.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * 是否为11位的手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // Requires exactly 11 characters: a prefix of 13x, 15 followed by a character other than
        // 4, 18x, 170 to 178, 145 or 147, then eight digits; e.g. 13812345678 matches and
        // 15412345678 does not.
        return mobiles != null && Pattern.matches("^((13[0-9])|(15[^4])|(18[0-9])|(17[0-8])|(147|145))\\d{8}$", mobiles);
    }
}
