/*
 * Lets a multi-step flow of activities be closed together or one at a time through a static
 * record.
 */
package com.renraro.version.ixneren;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一组打开的Activity（如填写目标的几步），以便一起关闭或单独移除。
 * 记录是全局共享的，每个页面new出来的实例操作的是同一个列表。
 */
public class CacheActivity {

    /**
     * The list is static and unsynchronized, so use it from the main thread. It holds each
     * activity until it is removed, so every recorded activity should leave it through one of the
     * finish methods.
     */
    private static final List<Activity> activityList = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        // Skipping duplicates means a single remove in finishSingleActivity clears the activity
        // completely.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 关闭并移除一个记录的Activity
     */
    public static void finishSingleActivity(Activity activity) {
        // An activity that was never recorded is left running, because finish is reached only
        // after a successful remove.
        if (activityList.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭全部记录的Activity并清空记录
     */
    public static void finishActivity() {
        // Copying before clearing keeps the loop off the live list, so calls back into this class
        // during finish cannot disturb it.
        List<Activity> activities = new ArrayList<Activity>(activityList);
        activityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
