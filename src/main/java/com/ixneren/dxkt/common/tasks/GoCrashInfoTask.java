/*
 * POSTs an error log payload, given as one MbaParameters, from a worker thread and discards the
 * reply. No Handler is involved, so the caller gets no notice of success or failure.
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

public class GoCrashInfoTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;


    public GoCrashInfoTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example//port/comment/error_log";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(context, url, "POST", params[0]);
        } catch (MbaException e) {
            // An MbaException is only printed; onPostExecute does not use the empty string that is
            // returned.
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }
}
