/*
 * Converts between timestamps, formatted date strings and mm:ss text. getMonth and getDay take
 * milliseconds, while date2TimeStamp returns seconds and TimeStamp2date takes seconds, so callers
 * must convert units when mixing them.
 */
package com.ixneren.dxkt.common.utils;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 *时间戳转年月日等格式
 */

public class MyTimeUtils {

	public static String getMonth(Long time) {

		SimpleDateFormat sdf = new SimpleDateFormat("MM");

		String date = sdf.format(time);

		return date;

	}

	public static String getDay(Long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd");

		String date = sdf.format(time);

		return date;
	}
	
	/**
	 * 将时间转化成时间戳
	 */
	public static Long date2TimeStamp(String date_str, String format) {
		// Stays null when the text does not match the pattern, so callers must check it before
		// unboxing.
		Long l = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			l = (sdf.parse(date_str).getTime()) / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * 时间戳转日期
	 * 
	 * @param format
	 *            传入日期的格式
	 * @param time
	 *            传入秒的时间戳
	 * @return
	 */
	public static String TimeStamp2date(String format, Long time) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String timeString = formatter.format(new Date(time * 1000L));
		return timeString;

	}

	
	
	/**
	 * 获取秒，返回分钟

	 * @param seconds 传入的秒
	 * @return 分钟
	 */
	public static String secondsToMinute(Long seconds) {
		// 125 seconds gives "02:05". Minutes are not capped at 59, so 3600 gives "60:00". The
		// minutes are read back with Integer.parseInt, which throws for values beyond int range.
		String minutes = ( seconds / 60 ) + ""; 
		String secondsLeft = ( seconds % 60 ) + "";
		if( Integer.parseInt( minutes ) < 10 ) minutes = "0" + minutes; 
		if( Integer.parseInt( secondsLeft ) < 10 ) secondsLeft = "0" + secondsLeft; 
        return minutes + ":" + secondsLeft;
	}
	
	/**
	 * 分钟转秒
	 * @param minutes 分钟
	 * @return 秒
	 */
	public static int MinutesToSeconds(String minutes) {
		// Expects "m:s", so "02:05" gives 125; text without a colon throws
		// ArrayIndexOutOfBoundsException.
		String[] minsAndSecs = minutes.split(":");
		return Integer.parseInt(minsAndSecs[0]) * 60 + Integer.parseInt(minsAndSecs[1]);
	}
}
