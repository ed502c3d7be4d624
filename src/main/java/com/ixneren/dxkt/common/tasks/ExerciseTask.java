/*
 * Loads in-class exercises for one section with a POST on a worker thread behind a progress
 * dialog. The non-empty reply goes to the handler as what code 1.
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

public class ExerciseTask extends AsyncTask<MbaParameters, Integer, String> {

	private Context context;
	private Handler handler;
	private ProgressDialog mDialog;

	public ExerciseTask(Context context, Handler handler) {

		this.context = context;
		this.handler = handler;

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		if (mDialog == null) {

			mDialog = new ProgressDialog(context);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setMessage("正在加载...");
		}

		mDialog.show();

	}

	@Override
	protected String doInBackground(MbaParameters... params) {

		// The section id is read from params[0] and appended as the last path segment; a
		// section_id of 12 gives .../get_in_class_exercise/12. The same parameters are still
		// passed to openUrl below.
		final String url = "http://m.learnsite.example/port/video/get_in_class_exercise/"+params[0].getValue("section_id");
		System.out.println("获取的posturl"+url);
		String result = "";
        try {
            result = HttpRequest.openUrl(context, url, "POST",params[0]);
            System.out.println("获取的postjson"+result);
        } catch (MbaException e) {
            e.printStackTrace();
        }
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		mDialog.dismiss();
		
		Message msg;

		if (!TextUtils.isEmpty(result)) {
					
			// Reached only for a non-empty reply; failures leave result empty and send nothing.
			msg = this.handler.obtainMessage(1, result);
			this.handler.sendMessage(msg);
			
		}
	}
}
