/*
 * Keeps a context-taking toast API by forwarding to common.utils.ToastUtil; the context is used
 * only to resolve string resources, and the String overloads ignore it.
 */
package com.ixneren.dxkt.common.utils.http;

import android.content.Context;

/**
 * 带Context参数的吐司写法，交给common.utils.ToastUtil显示
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        com.ixneren.dxkt.common.utils.ToastUtil.showShort(msg);
    }

    public static void showShortToast(Context context, int resId) {
        com.ixneren.dxkt.common.utils.ToastUtil.showShort(context.getString(resId));
    }

    public static void showLongToast(Context context, String msg) {
        com.ixneren.dxkt.common.utils.ToastUtil.showLong(msg);
    }
}
