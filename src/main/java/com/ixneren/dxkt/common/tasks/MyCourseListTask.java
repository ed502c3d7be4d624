/*
 * Runs a GET on a worker thread and sends a non-empty reply to the Handler as what 1, with the
 * page number from the constructor in arg1. A failed request is reported as what 0 directly from
 * the worker thread, and the empty string that is then returned sends nothing more.
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

/**
 * 获取我的课程列表
 */
public class MyCourseListTask extends AsyncTask<MbaParameters, Integer, String> {
    private static final String TAG = "MyCourseListTask";
    private Context context;
    private Handler handler;
    private int currentPage;

    public MyCourseListTask(Context context, Handler handler,int p) {
        this.context = context;
        this.handler = handler;
        this.currentPage = p;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example//port/ucenter/get_myvideo_list_all2";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(context,url, "GET", params[0]);
        } catch (MbaException e1) {
            new Message();
            // Handler.sendEmptyMessage may be called from this worker thread; the message is still
            // handled on the Handler's own looper.
            handler.sendEmptyMessage(0);
        }
        return urlString;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(!TextUtils.isEmpty(result)){
            Message msg = handler.obtainMessage(1,result);
            msg.arg1 = currentPage;
            handler.sendMessage(msg);
        }
    }
}
