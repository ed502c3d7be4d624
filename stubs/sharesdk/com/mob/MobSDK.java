/*
 * Stand-in for MobSDK (com.mob.MobSDK), not served by any registry reached here: keeps the
 * application context given at start-up for the ShareSDK stand-in (the app key has no use here).
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx, String key) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
