/*
 * Stand-in for the Gensee SDK (com.gensee.vod.VodSite), not served by any registry: the on-demand
 * module has nothing to load here, so init reports success at once.
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.taskret.OnTaskRet;

public class VodSite {
    public static void init(Context context, OnTaskRet onTaskRet) {
        if (onTaskRet != null) {
            onTaskRet.onTaskRet(true, 0, null);
        }
    }
}
