/*
 * Converts player durations between milliseconds and clock text, and dp to pixels.
 */
package com.ixneren.dxkt.common.utils.download;

import android.content.Context;

/**
 * 播放器用的换算：时长文字与毫秒、dp与像素
 */
public class ParamsUtil {

    /**
     * 毫秒转为"mm:ss"，满一小时为"HH:mm:ss"
     */
    public static String millsecondsToStr(int millseconds) {
        // Negative input is clamped to 0; e.g. 3725000 ms is 3725 s, 1 hour, 2 minutes, 5 seconds,
        // giving "01:02:05".
        int seconds = Math.max(millseconds, 0) / 1000;
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * 时长文字（"mm:ss"或"HH:mm:ss"）转为播放器使用的毫秒数，与millsecondsToStr互逆；无法解析时为0
     */
    public static int StrToSeconds(String str) {
        if (str == null) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : str.trim().split(":")) {
                // Each part multiplies the running total by 60; "01:02:05" gives
                // ((0*60+1)*60+2)*60+5 = 3725 seconds, returned as 3725000, and an empty or
                // non-numeric part returns 0.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
