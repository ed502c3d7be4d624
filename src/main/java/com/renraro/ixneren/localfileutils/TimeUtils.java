/*
 * Formats a millisecond timestamp to the minute, using the device's default time zone.
 */
package com.renraro.ixneren.localfileutils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {

    /**
     * 毫秒时间戳转为"yyyy-MM-dd HH:mm"
     */
    public static String getDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
