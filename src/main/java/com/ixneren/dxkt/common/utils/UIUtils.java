/*
 * Converts dp to pixels with the application context and runs code on the main thread.
 */
package com.ixneren.dxkt.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixneren.dxkt.base.BaseApplication;

/**
 * 界面工具：dp换算、切到主线程执行
 */
public class UIUtils {

    /**
     * dp转像素
     */
    public static int dip2px(int dip) {
        float density = BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
        // Rounds to nearest by adding 0.5 before the cast; needs BaseApplication.onCreate to have
        // run.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程
     */
    public static void runInMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread; there the runnable
        // runs before this method returns, otherwise it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
