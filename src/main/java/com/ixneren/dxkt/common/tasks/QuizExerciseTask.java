/*
 * Fetches the in-class exercises of one section. doInBackground reads section_id from the first
 * MbaParameters, appends it to the request path and POSTs the same parameters. onPostExecute
 * parses the reply as JSON and sends its "data" field to the Handler as message what 0.
 */
package com.ixneren.dxkt.common.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.MbaParameters;
import com.ixneren.dxkt.component.HttpRequest;
import com.renraro.version.exception.MbaException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取题目详情
 * 
 */
public class QuizExerciseTask extends AsyncTask<MbaParameters, Integer, String> {

	private Context context;

	private Handler handler;

	public QuizExerciseTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(MbaParameters... params) {
		String url = Constants.BASE_URL + "/port/video/get_in_class_exercise/" + params[0].getValue("section_id");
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

		// An empty or non-JSON reply, or one without a "data" key, throws JSONException here; it
		// is caught and logged, so the handler receives nothing.
		try {
			JSONObject jsonObject = new JSONObject(s);

			String data = jsonObject.getString("data");
			Message msg = handler.obtainMessage(0, data);
			handler.sendMessage(msg);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
