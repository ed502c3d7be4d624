/*
 * Uploads watch records with a POST off the main thread, then deletes the locally saved copy. It
 * shows no dialog and reports nothing back, since onPostExecute only calls the superclass.
 */
package com.ixneren.dxkt.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

public class CommitWatchRecordsTask extends AsyncTask<MbaParameters, Integer, String> {

    private Context context;
    private Handler handler;
    private ProgressDialog mDialog;

    public CommitWatchRecordsTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {

        final String url = "http://m.learnsite.example/port/video/upload_watch_records";
        String result = "";
        try {
            // The local records are cleared whenever openUrl returns without throwing, whatever
            // the server replied. If it throws MbaException, the clearing is skipped and the
            // stored records remain.
            result = HttpRequest.openUrl(context, url, "POST", params[0]);
            // 上传后清空本地观看记录
            SharedPreferences preferences = context.getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // A null value removes the watchrecords key from the "DOUXUE" preferences; commit
            // writes synchronously, which blocks only this worker thread.
            editor.putString("watchrecords",null);
            editor.commit();
        } catch (MbaException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
    }
}
