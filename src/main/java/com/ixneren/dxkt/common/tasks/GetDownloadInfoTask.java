/*
 * Requests download information with a GET off the UI thread and reduces the JSON reply to the
 * string value of its list field. The caller supplies the query as a single MbaParameters, which
 * is read from params[0].
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDownloadInfoTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context mContext;
    private Handler mHandler;

    public GetDownloadInfoTask(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example/download/get_video";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(mContext, url, "GET", params[0]);
            JSONObject jsonObject = new JSONObject(urlString);
            // When the reply is not a JSON object or has no list key, the exception skips this
            // assignment and the raw reply is returned unchanged; an MbaException instead leaves
            // the empty string.
            urlString = jsonObject.getString("list");
        } catch (MbaException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        JSONArray jsonArray;
        int length = 0;
        try {
            jsonArray = new JSONArray(result);
            length = jsonArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
