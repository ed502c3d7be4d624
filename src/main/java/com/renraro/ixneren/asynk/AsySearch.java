/*
 * Holds the ids, context and broadcast details that callers set through the constructor and
 * setters. Running it performs no work in the background step: doInBackground returns true at
 * once.
 */
package com.renraro.ixneren.asynk;

import android.content.Context;
import android.os.AsyncTask;

public class AsySearch extends AsyncTask<Void, Integer, Boolean> {

	public Context c;
	public String uid;
	public String vid;
	public String broadcast_time;
	/**
	 * Defaults to 0 until setIs_buy is called.
	 */
	public int is_buy;
	public String live_url;
	public String broadcast_endtime;

	public int getIs_buy() {
		return is_buy;
	}

	public void setIs_buy(int is_buy) {
		this.is_buy = is_buy;
	}


	public String getBroadcast_endtime() {
		return broadcast_endtime;
	}

	public void setBroadcast_endtime(String broadcast_endtime) {
		this.broadcast_endtime = broadcast_endtime;
	}


	public String getBroadcast_time() {
		return broadcast_time;
	}

	public void setBroadcast_time(String broadcast_time) {
		this.broadcast_time = broadcast_time;
	}


	public String getLive_url() {
		return live_url;
	}

	public void setLive_url(String live_url) {
		this.live_url = live_url;
	}


	/**
	 * Sets only uid, vid and c; the broadcast fields and live_url stay null until their setters
	 * run.
	 */
	public AsySearch(String uid, String vid, Context c) {
		this.uid = uid;
		this.vid = vid;
		this.c = c;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return true;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		// Unboxing a null result would throw NullPointerException, but doInBackground here always
		// returns true.
		if (aBoolean == true) {


		} else {

		}
	}


}
