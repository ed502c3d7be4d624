/*
 * Keeps the application context in a static field set during onCreate, so static helpers can reach
 * resources and preferences without an Activity.
 */
package com.ixneren.dxkt.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类，保存全局的Application上下文，供工具类（如ToastUtil、SharedPreferenceUtil）在没有Activity时使用
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * 获取全局上下文；在Application.onCreate之前为null
     */
    public static Context getAppContext() {
        return appContext;
    }
}
