/*
 * Stand-in for JAnalytics (cn.jiguang.analytics.android.api.JAnalyticsInterface), not served by
 * any registry reached here: there is no analytics service to send to, so page visits and events
 * go nowhere; in debug mode they are written to the log.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.util.Log;

public class JAnalyticsInterface {
    private static final String TAG = "JAnalyticsInterface";
    private static boolean debugMode;

    public static void init(Context context) {
        log("init");
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end: " + pageName);
    }

    public static void onEvent(Context context, Event event) {
        log("event: " + event);
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
