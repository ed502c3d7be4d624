/*
 * Retrieves a video list through a GET on a worker thread, narrows the JSON reply to its list
 * field, then tells the Handler on the UI thread whether entries came back. what 1 carries a
 * non-empty JSON array string, and what 3 covers an empty array, an empty string or text that is
 * not an array.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWritenInfoTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;
    private Handler handler;

    public GetWritenInfoTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example/port/video/get_video_list";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(context, url, "GET", params[0]);
            JSONObject jsonObject = new JSONObject(urlString);
            // A parse failure here leaves urlString as the raw reply, which then fails the
            // JSONArray parse in onPostExecute unless the reply already is an array.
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
            // Example: a list of three entries gives length 3; when parsing throws, length keeps
            // its initial 0 and the message is what 3.
            length = jsonArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(result)&&length!=0) {
            Message msg = handler.obtainMessage(1,
                    result);
            handler.sendMessage(msg);
        }
        else if(length==0){
            Message msg = handler.obtainMessage(3,
                    result);
            handler.sendMessage(msg);
        }
    }
}
