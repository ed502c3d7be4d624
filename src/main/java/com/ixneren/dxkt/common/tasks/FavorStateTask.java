/*
 * Sends a favorite toggle request off the UI thread and passes a non-empty server reply to the
 * caller's Handler as message what 2. The int given to the constructor picks the request: 0
 * chooses the first URL and any other value chooses the second. The caller must pass one
 * MbaParameters to execute, since only params[0] is read.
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

public class FavorStateTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;
    private Handler handler;
    private String url;
    /**
     * 0 selects the first URL in doInBackground; 1, -1 or any other non-zero value selects the
     * second.
     */
    private int is_favor;

    public FavorStateTask(Context context, Handler handler, int is_favor) {
        this.context = context;
        this.handler = handler;
        this.is_favor=is_favor;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String urlString = "";
        if(is_favor==0){
            url = "http://m.courses.example/port/video/set_favorite";
        }else{
            url = "http://m.courses.example/port/video/remove_favorite";
        }
        try {
            urlString = HttpRequest.openUrl(context,url, "GET", params[0]);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if(!TextUtils.isEmpty(result)) {
            Message msg = handler.obtainMessage(2,
                    result);
            handler.sendMessage(msg);
        }
    }
}
