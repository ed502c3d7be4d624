/*
 * Posts a logout request on a worker thread with no dialog, then notifies the handler with what
 * code 10 whether or not the request succeeded.
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

public class ExitTask extends AsyncTask<MbaParameters, Integer, String> {

	private Context context;
	private Handler handler;

	public ExitTask(Context context, Handler handler) {

		this.context = context;
		this.handler = handler;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

	@Override
	protected String doInBackground(MbaParameters... params) {

		final String url = "http://m.learnsite.example//port/passport/logout";
		String result = "";
		try {
			// An MbaException is printed and result stays empty.
			result = HttpRequest.openUrl(context, url, "POST", params[0]);
		} catch (MbaException e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		// Unlike the other tasks there is no emptiness check. The handler gets a message even
		// after a failed request and must cope with an empty msg.obj.
		Message msg = this.handler.obtainMessage(10, result);
		this.handler.sendMessage(msg);
	}
}
