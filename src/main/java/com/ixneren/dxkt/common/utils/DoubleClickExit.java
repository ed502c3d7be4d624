/*
 * Reports whether check is called twice within 2000 ms, using one static timestamp shared by all
 * callers. The first call always returns false, because the timestamp starts at zero.
 */
package com.ixneren.dxkt.common.utils;

/**
 *
 * 双击监听工具类
 */

public class DoubleClickExit {

	public static long mLastClick = 0;
	private static final int THRESHOLD = 2000;

	/**
	 * 判断本次点击与上一次点击是否在2s内
	 * 
	 * @return 是为true
	 */
	public static boolean check() {
		long currentTime = System.currentTimeMillis();
		boolean isContinuous = (currentTime - mLastClick) < THRESHOLD;

		// 重置最后一次点击时间
		mLastClick = currentTime;
		return isContinuous;
	}
}
