/*
 * Submits feedback as a POST on a worker thread while a modal progress dialog shows a submitting
 * message, then posts a non-empty reply to the Handler as what 0. The dialog is shown in
 * onPreExecute on the UI thread and dismissed in onPostExecute once the reply arrives, whether or
 * not the reply was empty.
 */
package com.ixneren.dxkt.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

public class FeedBackTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;
    private Handler handler;
    private ProgressDialog mDialog;

    public FeedBackTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog == null) {
            mDialog = new ProgressDialog(context);
            // Touching outside the dialog does not close it, so it stays up until onPostExecute
            // dismisses it.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在提交...");
        }
        mDialog.show();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example//port/comment/do_feedback_add";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(context, url, "POST", params[0]);
        } catch (MbaException e) {
            // On MbaException the empty string is returned, which onPostExecute treats as no
            // reply, so it sends nothing.
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(!TextUtils.isEmpty(result)) {
            Message msg = handler.obtainMessage(0,
                    result);
            handler.sendMessage(msg);
        }
        mDialog.dismiss();
    }
}
