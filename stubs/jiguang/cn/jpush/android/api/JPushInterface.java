/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface), not served by any registry reached
 * here: there is no push service to register with, so init connects to nothing and no
 * notification ever arrives; setDebugMode only says whether init is logged.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: no push service in this build, nothing registered");
        }
    }
}
