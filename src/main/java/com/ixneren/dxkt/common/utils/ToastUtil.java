/*
 * Shows short or long toasts through the application context from BaseApplication, so callers need
 * no Activity reference.
 */
package com.ixneren.dxkt.common.utils;

import android.widget.Toast;

import com.ixneren.dxkt.base.BaseApplication;

/**
 * 弹出吐丝封装类
 */
public class ToastUtil {
    public static void showShort(String msg){
        Toast.makeText(BaseApplication.getAppContext(),msg,Toast.LENGTH_SHORT).show();
    }
    public static void showLong(String msg){
        Toast.makeText(BaseApplication.getAppContext(),msg,Toast.LENGTH_LONG).show();
    }
}
