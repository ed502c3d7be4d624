/*
 * Submits the given parameters with a GET, not a POST, while a modal loading dialog is up. It logs
 * the raw reply at error level through Logger and, after dismissing the dialog, passes a non-empty
 * reply to the Handler as what 1.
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
import com.orhanobut.logger.Logger;

public class NoteCommitTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;
    private Handler handler;
    private ProgressDialog mDialog;

    public NoteCommitTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog == null) {
            mDialog = new ProgressDialog(context);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在加载...");
        }
        mDialog.show();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example/port/video/add_new_note";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(context, url, "GET", params[0]);
            // This log line runs only when openUrl returns; after an MbaException nothing is
            // logged and the empty string comes back.
            Logger.e("获取的notejson"+urlString);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        mDialog.dismiss();
        // An empty reply sends no message, so the caller sees only the dialog close.
        if(!TextUtils.isEmpty(result)){
            Message msg = handler.obtainMessage(1,
                    result);
            handler.sendMessage(msg);
        }
    }
}
