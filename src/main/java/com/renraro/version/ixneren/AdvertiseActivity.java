/*
 * Splash-style screen that shows a countdown and then opens MainActivity unless the user skips
 * first. onCreate reads preferences and loads the text animation before initData posts the first
 * handler message one second later. Each tick calls getCount, which decrements the counter,
 * updates the label, re-animates it and queues the next tick. The counter reaching zero or a tap
 * on the skip area starts MainActivity with a fade and finishes this screen, and onDestroy clears
 * any tick still queued.
 */
package com.renraro.version.ixneren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.example.ixneren.R;

public class AdvertiseActivity extends AppCompatActivity {
	private static final String TAG = "Advertisement";
	private TextView mTv_seconds;

	/**
	 * Ticks shown are 2, 1, then 0. The third call to getCount reaches zero and navigates away.
	 */
	private int count = 3;

	private ImageView iv_adver;

	private LinearLayout ll_skip;

	/**
	 * Lets the anonymous click listener refer to the activity, since this inside the listener is
	 * the listener itself.
	 */
	private AdvertiseActivity instance = this;

	/**
	 * Created during field initialisation on the UI thread, so its messages run there and may
	 * touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x00:
				mTv_seconds.setText("" + getCount());
				// The next tick is queued even on the tick that finishes the activity. The
				// removeCallbacksAndMessages call in onDestroy discards it.
				mHandler.sendEmptyMessageDelayed(0x00, 1000);
				animation.reset();
				mTv_seconds.startAnimation(animation);
				break;
			}
		}
	};

	private SharedPreferences sharedPreferences;

	private Animation animation;

	private String cache_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertise);
		sharedPreferences = this.getSharedPreferences("DOUXUE", 0);
		cache_time = sharedPreferences.getString("cache_adv_time", "0");
		animation = AnimationUtils.loadAnimation(this, R.anim.anim_adv_text);
		initView();
		initData();
	}

	private void initView() {
		mTv_seconds = (TextView) findViewById(R.id.tv_seconds);
		ll_skip = (LinearLayout) findViewById(R.id.ll_skip);
		iv_adver = (ImageView) findViewById(R.id.iv_advertise);

		ll_skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops pending ticks first so the countdown cannot start a second MainActivity
				// after the skip.
				mHandler.removeCallbacksAndMessages(null);
				Intent intent = new Intent(instance, MainActivity.class);
				AdvertiseActivity.this.startActivity(intent);
				AdvertiseActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
			}
		});
	}

	private void initData() {
		mHandler.sendEmptyMessageDelayed(0x00, 1000);
		checkAdvertisement();
	}

	
	public void checkAdvertisement() {

	}
	
	
	public void getAdvertisement(final String status, final String is_new) {
	
	}

	/**
	 * Called for its side effect as well as its value. When count hits 0 it launches MainActivity
	 * and finishes, then still returns 0 for the label.
	 */
	private int getCount() {
		count--;
		if (count == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
		}
		return count;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Clears any pending tick so none runs against a destroyed activity.
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Opens ImageAdapterWebview with the address under the "url" extra. It does not finish this
	 * activity or stop the handler, so the countdown keeps running while the web view is shown.
	 */
	public void startWebView(String loadUrl) {
		Intent intent1 = new Intent(instance, ImageAdapterWebview.class);
		intent1.putExtra("url", loadUrl);
		startActivity(intent1);
		this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
