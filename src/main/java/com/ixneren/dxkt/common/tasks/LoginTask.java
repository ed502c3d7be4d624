/*
 * Logs in with a POST over HTTPS behind a modal dialog, then reads the flag and msg fields of the
 * JSON reply on the UI thread. A flag of "1" sends the whole reply to the Handler as what 0, and
 * msg is shown in a short toast for any reply that parses. A reply that does not parse, or that
 * lacks either field, records a LoginEvent through JAnalytics instead of a toast. The dialog is
 * dismissed on both paths.
 */
package com.ixneren.dxkt.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.renraro.version.exception.MbaException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<MbaParameters, Integer, String> {
    private Context context;
    private Handler handler;
    private ProgressDialog mDialog;

    public LoginTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mDialog == null) {
            mDialog = new ProgressDialog(context);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setMessage("正在登录...");
        }
        mDialog.show();
    }

    @Override
    protected String doInBackground(MbaParameters... params) {
        String url = "https://m.courses.example//port/passport/login";
        String urlString = "";
        try {
            urlString = HttpRequest.openUrl(context, url, "POST", params[0]);
        } catch (MbaException e) {
            e.printStackTrace();
        }
        return urlString;
    }


    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        String msg;
        try {
            JSONObject jsonObject = new JSONObject(result);
            final String flag = jsonObject.getString("flag");
            msg = jsonObject.getString("msg");
            // Only this exact server text is replaced with a different wording before display; any
            // other msg is shown as received.
            if(msg.equals("登陆成功"))
            {
                msg="登录成功";
            }
            // Example: {"flag":"1","msg":"ok"} sends what 0 and toasts ok;
            // {"flag":"0","msg":"bad"} only toasts bad.
            if (flag.equals("1")) {
                Message mMessage = handler.obtainMessage(0);
                // The full raw JSON string goes in obj, so the Handler receives the whole reply
                // and not just flag and msg.
                mMessage.obj = result;
                handler.sendMessage(mMessage);
            }
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();

        } catch (JSONException e) {
            e.printStackTrace();
            LoginEvent lsEvent = new LoginEvent("native",
                    true);
            JAnalyticsInterface.onEvent(MyApplication.getContext(), lsEvent);
        }
        mDialog.dismiss();

    }
}
