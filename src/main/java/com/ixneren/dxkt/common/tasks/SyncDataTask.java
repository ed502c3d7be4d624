/*
 * Loads a course's chapter topics behind a "loading" dialog. onPreExecute shows the dialog,
 * doInBackground GETs the first MbaParameters, and onPostExecute closes the dialog and forwards
 * any non-empty reply to the Handler as message what 1. If the request fails, the reply stays
 * empty and the handler is never called, so the caller must not wait on it.
 */
package com.ixneren.dxkt.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

/**
 * 获取课程章节内容
 *
 */
public class SyncDataTask  extends AsyncTask<MbaParameters, Integer, String> {

    private Context context;

    private Handler handler;

    private ProgressDialog mDialog;

    public SyncDataTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built lazily and kept for reuse; touches outside the dialog cannot close it while the
        // request runs.
        if (mDialog==null){
            mDialog=new ProgressDialog(context);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载...");
        }
        mDialog.show();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = Constants.BASE_URL+"port/video/get_video_topic";

        String s = "";
        try {
            s = HttpRequest.openUrl(context, url, Constants.HTTPMETHOD_GET, params[0]);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        mDialog.dismiss();
        // Empty replies are skipped, so a listener for what 1 always receives non-empty text.
        if (!TextUtils.isEmpty(s)) {
            Message msg = handler.obtainMessage(1, s);
            handler.sendMessage(msg);
        }
    }

}
