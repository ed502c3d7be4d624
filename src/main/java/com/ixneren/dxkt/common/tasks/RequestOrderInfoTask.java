/*
 * Posts order-creation parameters to the createOrder endpoint on a background thread and hands the
 * response text to the Handler as message what 6 on the main thread. A failed request leaves the
 * result empty, and an empty result sends no message, so the handler hears nothing on failure or
 * on an empty body.
 */
package com.ixneren.dxkt.common.tasks;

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
 * 创建订单（参数 vids、uid、pay_type），返回的JSON以消息6交给handler
 */
public class RequestOrderInfoTask extends AsyncTask<MbaParameters, Integer, String> {

    private Context context;
    private Handler handler;

    public RequestOrderInfoTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = Constants.BASE_URL + "port/video/createOrder";
        String result = "";
        try {
            // Only the first parameter set is sent; any further varargs are ignored.
            result = HttpRequest.openUrl(context, url, Constants.HTTPMETHOD_POST, params[0]);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            // obtainMessage takes the message from the handler's pool with the JSON string as obj.
            Message msg = handler.obtainMessage(6, result);
            handler.sendMessage(msg);
        }
    }
}
