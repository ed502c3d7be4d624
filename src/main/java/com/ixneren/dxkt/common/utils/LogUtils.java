/*
 * Writes debug messages under one fixed tag; String.valueOf turns a null message into the text
 * null.
 */
package com.ixneren.dxkt.common.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "ixneren";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
