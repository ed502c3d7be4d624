/*
 * Posts a password change off the main thread behind a progress dialog. Any non-empty raw reply
 * goes to the caller's handler with what code 0, and the handler does the parsing.
 */
package com.ixneren.dxkt.common.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

public class ChangePasswordTask extends AsyncTask<MbaParameters, Integer, String> {

	private Context context;
	private Handler handler;
	private ProgressDialog mDialog;



	public ChangePasswordTask(Context context,Handler handler) {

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

		final String url = "https://m.learnsite.example//port/passport/change_pwd";
		String result = "";
		try {
			// On MbaException the empty result means no message is sent, though the dialog is
			// still dismissed below.
			result = HttpRequest.openUrl(context, url, "POST", params[0]);
		} catch (MbaException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

		if (!TextUtils.isEmpty(result)) {
				// sendMessage only queues the message. When the handler belongs to this main
				// thread's looper, the dialog is therefore dismissed below before the handler
				// runs.
				Message msg = this.handler.obtainMessage(0, result);
				this.handler.sendMessage(msg);
			}

		mDialog.dismiss();
	}
}
