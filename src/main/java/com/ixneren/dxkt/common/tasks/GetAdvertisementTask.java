/*
 * Fetches advertisement data with a GET off the UI thread, stores the raw reply in the private
 * preferences file DOUXUE under advertisement1, and then sends it to the Handler as what 3. The
 * reply is stored and sent even when it is empty.
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

public class GetAdvertisementTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;
    private Handler handler;
    private int type;
    public GetAdvertisementTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "http://m.courses.example//port/ad/get_ad2";
        String urlString="";
        try {
             urlString = HttpRequest.openUrl(context, url, "GET", params[0]);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        SharedPreferences mySPrefs=context.getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=mySPrefs.edit();
        editor.putString("advertisement1", result);
        // commit writes synchronously before the message is sent, so a handler that reads
        // advertisement1 already sees this reply; an empty reply after an MbaException overwrites
        // the stored value.
        editor.commit();
        Message msg = handler.obtainMessage(3,
                result);
        handler.sendMessage(msg);
    }
}
