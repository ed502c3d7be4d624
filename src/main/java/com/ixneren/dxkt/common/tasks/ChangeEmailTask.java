/*
 * Posts profile changes to the user-centre endpoint off the main thread behind a progress dialog,
 * then reads the JSON reply on the main thread. The reply's msg text is shown as a toast in either
 * outcome. Only when its flag equals "1" is the raw reply also sent to the handler with what code
 * 0. The handler comes from the two-argument constructor; the other constructor sets the signature
 * and email fields instead.
 */
package com.ixneren.dxkt.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

import org.json.JSONObject;

public class ChangeEmailTask extends AsyncTask<MbaParameters, Integer, String> {

	private Context context;
	private Handler handler;
	private ProgressDialog mDialog;
	private String signature;
	private String email;



	public ChangeEmailTask(Context context,String signature,String email) {

		this.context = context;
		this.signature = signature;
		this.email = email;

	}


	public ChangeEmailTask(Context context,Handler handler) {

		this.context = context;
		this.handler = handler;
	}


	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (mDialog == null) {

			mDialog = new ProgressDialog(context);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("正在修改...");
		}

		mDialog.show();

	}

	@Override
	protected String doInBackground(MbaParameters... params) {

		final String url = "https://m.learnsite.example//port/ucenter/set_info";
		String result = "";
		try {
			// An MbaException leaves result empty, which onPostExecute treats as nothing to
			// report.
			result = HttpRequest.openUrl(context, url, "POST", params[0]);
		} catch (MbaException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		mDialog.dismiss();

		if (!TextUtils.isEmpty(result)) {

            try {
				JSONObject obj = new JSONObject(result);
				// getString throws if msg or flag is missing or the body is not JSON. The catch
				// below then swallows the error, so no toast appears and the handler gets nothing.
				String change_msg = obj.getString("msg");
				String flag = obj.getString("flag");
				// flag is compared as a string, so only a reply of "1" passes; "0" or any other
				// value takes the toast-only branch.
				if(flag.equals("1"))
				{
                    Toast.makeText(context, change_msg,
                            Toast.LENGTH_SHORT).show();
                    Message msg = this.handler.obtainMessage(0, result);
                    this.handler.sendMessage(msg);
				}
				else
				{
                    Toast.makeText(context, change_msg,
                            Toast.LENGTH_SHORT).show();
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
}
