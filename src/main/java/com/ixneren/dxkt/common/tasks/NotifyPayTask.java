/*
 * Posts a payment-status change to the server off the UI thread: the caller runs execute with one
 * MbaParameters, and doInBackground sends it by POST through HttpRequest.openUrl. The reply string
 * is returned, but onPostExecute does nothing with it, so the caller gets no result.
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

/**
 * 通知服务端支付状态变更
 */
public class NotifyPayTask extends AsyncTask<MbaParameters, Integer, String> {

    private Context context;

    public NotifyPayTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = Constants.BASE_URL+"/port/video/pay_change";

        // Starts empty so a failed request returns an empty string instead of null.
        String s = "";
        try {
            s = HttpRequest.openUrl(context, url, Constants.HTTPMETHOD_POST, params[0]);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }

}
