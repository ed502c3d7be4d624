/*
 * Stand-in for the Gensee SDK (com.gensee.vod.VodSite), not served by any registry: the on-demand
 * module has nothing to load here, so init reports success at once; no replay service can be
 * reached, so asking for a replay reports an error.
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.InitParam;
import com.gensee.taskret.OnTaskRet;

public class VodSite {
    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);
    }

    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam initParam) {
        listener.onVodErr(-1);
    }

    public static void init(Context context, OnTaskRet onTaskRet) {
        if (onTaskRet != null) {
            onTaskRet.onTaskRet(true, 0, null);
        }
    }
}
