/*
 * A settings screen that reads download, playback and cache-cleanup choices from the "DOUXUE"
 * shared preferences, shows them on checkboxes and radio groups, and writes each change back at
 * once. onCreate gets the shared editor and the user id first. Then initView attaches every
 * listener and initData applies the stored values. Because the listeners are already attached,
 * each setChecked in initData that changes a control's state writes that value back through the
 * editor. The screen also shows picture and video cache sizes, can clear either cache, and can log
 * the user out after a confirm dialog.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DataCleanManager;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class AppSetActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;
	private RelativeLayout exit_login, picture_cache_clear, video_cache_item;
	/**
	 * Built when logout is confirmed by joining the device id, software version, phone type and
	 * subscriber id; Java string joining writes any null part as "null".
	 */
	private String device_message;
	private TextView picture_cache_data, video_cache_data;
	/**
	 * These keep the raw stored strings read in initData: "1" means checked or first radio button,
	 * and "2" (or empty) means the other state.
	 */
	private String download_clear, play_clear;
	private String download_anytime_yes, wifi_play_yes;
	private String wifi_download_yes;
	private String uid;
	private CheckBox set_download, set_download_any, set_play;
	private RadioGroup download_radioGroup, play_radioGroup;
	private RadioButton download_radio01, download_radio02, play_radio01, play_radio02;
	/**
	 * One editor is shared by initData and every listener; each change is followed by a
	 * synchronous commit, so it is on disk before the listener returns.
	 */
	private SharedPreferences.Editor editor;
	AlertDialog.Builder dialog;
	private Handler handler = new Handler()
	{
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_app_set);
		initToolbar("系统设置");
		SharedPreferences preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		// The editor must exist before initView and initData, because the listeners and the
		// default-writing branches in initData both use it.
		editor = preferences.edit();
		initView();
		initData();
	}
	private void initView() {
		set_download = (CheckBox) findViewById(R.id.set_download);
		back = (LinearLayout) findViewById(R.id.back);
		download_radioGroup = (RadioGroup) findViewById(R.id.download_radioGroup);
		download_radio01 = (RadioButton) findViewById(R.id.download_radio01);
		download_radio02 = (RadioButton) findViewById(R.id.download_radio02);
		set_download_any = (CheckBox)findViewById(R.id.set_download_any);
		set_play = (CheckBox) findViewById(R.id.set_play);
		play_radioGroup = (RadioGroup) findViewById(R.id.play_radioGroup);
		play_radio01 = (RadioButton) findViewById(R.id.play_radio01);
		play_radio02 = (RadioButton) findViewById(R.id.play_radio02);
		picture_cache_data = (TextView) findViewById(R.id.picture_cache_data);
		video_cache_data = (TextView)findViewById(R.id.video_cache_data);
		exit_login = (RelativeLayout) findViewById(R.id.exit_login);
		picture_cache_clear = (RelativeLayout) findViewById(R.id.picture_cache_clear);
		video_cache_item = (RelativeLayout) findViewById(R.id.video_cache_item);
		// wifi下下载缓存选择框
		set_download.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A checked box stores "1" and an unchecked one stores "2"; initData treats any
				// value other than "1" as unchecked.
				if (isChecked) {
					editor.putString("wifi_download_yes", "1");
				} else {
					editor.putString("wifi_download_yes", "2");
				}
				editor.commit();
			}
		});
		//wifi下随意下载
		set_download_any.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					editor.putString("download_anytime_yes", "1");
				}else{
					editor.putString("download_anytime_yes", "2");
				}
				editor.commit();
			}
		});
		//wifi环境播放
		set_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					editor.putString("wifi_play_yes", "1");

				} else {
					editor.putString("wifi_play_yes", "2");
				}
				editor.commit();
			}
		});
		//下载缓存清理周期
		download_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the two known button ids map to "1" or "2"; any other id, such as -1 when
				// the group is cleared, leaves the stored value as it was but still commits.
				if (checkedId == download_radio01.getId()) {
					editor.putString("download_clear", "1");
				} else if (checkedId == download_radio02.getId()) {
					editor.putString("download_clear", "2");
				}
				editor.commit();
			}
		});
		//清理周期
		play_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == play_radio01.getId()) {
					editor.putString("play_clear", "1");
				} else if (checkedId == play_radio02.getId()) {
					editor.putString("play_clear", "2");
				}
				editor.commit();
			}
		});
		//退出登录
		exit_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				dialog = new AlertDialog.Builder(AppSetActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("确认退出？");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// If the app lacks phone-state permission, the three id getters throw
						// SecurityException; it is caught, so logout still runs and the missing
						// parts appear as "null" in the device string.
						TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
						String szImei = null;
						String version = null;
						int phonetype = TelephonyMgr.getPhoneType();
						String make = null;
						try {
							szImei = TelephonyMgr.getDeviceId();
							version =TelephonyMgr.getDeviceSoftwareVersion();//获取版本号
							make =TelephonyMgr.getSubscriberId();
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						device_message = szImei + version + phonetype + make;
						logout(device_message);
					}
				});

				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				});
				dialog.create().show();
			}
		});

		//图片缓存清理
		picture_cache_clear.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				dialog = new AlertDialog.Builder(AppSetActivity.this);
				dialog.setTitle("提示");
				dialog.setMessage("确认清除？");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// The cache is cleared first and then measured again, so the label shows
						// what is left after the clear rather than a fixed zero.
						DataCleanManager.clearAllCache(getBaseContext());
						try
						{
							String catch_picture = DataCleanManager.getTotalCacheSize(getBaseContext());
							picture_cache_data.setText(catch_picture);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				});
				dialog.create().show();
			}
		});
		//视频缓存清理
		video_cache_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The path is the external storage root plus "/CCDownload/". listFiles returns
				// null when the folder is missing or is not a directory, which leaves the total at
				// 0. Only direct children are summed, and File.length does not count a subfolder's
				// contents.
				String videoCachePath = Environment.getExternalStorageDirectory() + File.separator.concat("CCDownload").concat(File.separator);
				final File videoCacheFileHandle = new File(videoCachePath);
				final File[] cachedFiles = videoCacheFileHandle.listFiles();
				long cached_data_size=0;
				if (cachedFiles!=null) {
					for (File a_cached_file : cachedFiles) {
						cached_data_size += a_cached_file.length();
					}
				}
				if(cached_data_size>=0)
				{
					String message;
					// The message uses download_cache_size, which initData formatted when the
					// screen opened, not the total just summed above.
					message = getString(R.string.cache_something_need_clear,download_cache_size);

					new AlertDialog.Builder(AppSetActivity.this).setTitle(getResources().getString(R.string.clear_video_cache))
							.setMessage(message)
							.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface, int which) {
									// The whole CCDownload folder is removed, and the label is set
									// to "0M" directly instead of being measured again.
									DataCleanManager.deleteDir(videoCacheFileHandle);
									video_cache_data.setText("0M");
								}
							})
							.setNegativeButton(getString(R.string.cancel_button), null)
							.show();

				}
				else
				{
					String message;
					message = getResources().getString(R.string.cache_no_need_clear_video_cache);

					new AlertDialog.Builder(AppSetActivity.this).setTitle(getResources().getString(R.string.clear_video_cache))

							.setMessage(message)
							.setPositiveButton(getString(R.string.ok_button), null)
							.show();
				}

			}

		});
	}

	/**
	 * Sends the device string with "DXKT" to the logout API. The call runs on the io scheduler and
	 * the result is handled on the main thread. Errors are shown as a toast.
	 */
	public void logout(String device_message) {
		RetrofitSingleton.getInstance().getsApiService()
				.logout(device_message,"DXKT")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JsonObject>() {
			@Override
			public void accept(JsonObject jsonObject) throws Exception {
				Gson gson = new Gson();
				String result = gson.toJson(jsonObject);
				// The reply must carry a string "msg" and an int "flag"; the message is shown only
				// when flag is not 1.
				String change_msg = jsonObject.get("msg").getAsString();
				int flag = jsonObject.get("flag").getAsInt();
				// On success, the stored user is cleared and a logged-out event is posted on RxBus
				// for listeners elsewhere. The screen then returns result code 200 to its caller
				// and closes.
				if (flag == 1) {
					SharedPreferenceUtil.getInstance().setUser(null);
					RxBus.getDefault().post(new LoginStateEvent(false));
					Intent data = new Intent();
					setResult(200, data);
					finish();
				} else {
					Toast.makeText(getBaseContext(), change_msg, Toast.LENGTH_SHORT).show();
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				Toast.makeText(getBaseContext(), "退出失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});

	}
	/**
	 * Formatted video cache size, set by initData and reused later as the argument of the
	 * clear-video dialog message.
	 */
	private String download_cache_size;
	private void initData() {
		SharedPreferences preferences = getSharedPreferences("DOUXUE", MODE_PRIVATE);
		wifi_download_yes = preferences.getString("wifi_download_yes", "");
		// An empty value gets "2" written as the default, but the local string stays empty, so the
		// check below falls through to unchecked.
		if (TextUtils.isEmpty(wifi_download_yes)) {
			editor.putString("wifi_download_yes", "2");
			editor.commit();
		}
		if (wifi_download_yes.equals("1")) {
			set_download.setChecked(true);
		} else {
			set_download.setChecked(false);
		}
		download_clear = preferences.getString("download_clear", "");
		// An empty value selects the first button. Because the group listener is attached, this
		// stores "1", so "1" becomes the saved cleanup choice on first open.
		if (download_clear.equals("1") || TextUtils.isEmpty(download_clear)) {
			download_radio01.setChecked(true);
		} else {
			download_radio02.setChecked(true);
		}
		download_anytime_yes = preferences.getString("download_anytime_yes", "");
		// Unlike the two Wi-Fi keys, this key gets no default written, so an empty value just
		// leaves the box unchecked.
		if (download_anytime_yes.equals("1")) {
			set_download_any.setChecked(true);
		} else {
			set_download_any.setChecked(false);
		}
		wifi_play_yes = preferences.getString("wifi_play_yes", "");
		if (TextUtils.isEmpty(wifi_play_yes)) {
			editor.putString("wifi_play_yes", "2");
			editor.commit();
		}
		if (wifi_play_yes.equals("1")) {
			set_play.setChecked(true);
		} else {
			set_play.setChecked(false);
		}
		play_clear = preferences.getString("play_clear", "");
		if (play_clear.equals("1") || TextUtils.isEmpty(play_clear)) {
			play_radio01.setChecked(true);
		} else {
			play_radio02.setChecked(true);
		}
		// If measuring fails, the string stays empty and the label keeps its layout text.
		String picture_cache_size = "";
		try
		{
			picture_cache_size = DataCleanManager.getTotalCacheSize(getBaseContext());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(picture_cache_size)) {
			picture_cache_data.setText(picture_cache_size);
		}

		String videoCachePath = Environment.getExternalStorageDirectory()	+ File.separator.concat("CCDownload").concat(File.separator);
		final File videoCacheFileHandle = new File(videoCachePath);
		final File[] cachedFiles = videoCacheFileHandle.listFiles();
		long cached_data_size=0;

		if (cachedFiles!=null) {

			for (File a_cached_file : cachedFiles) {
				cached_data_size += a_cached_file.length();
			}
		}
		// The byte total is turned into a readable size string; with no folder or no files, the
		// total passed in is 0.
		download_cache_size = DataCleanManager.getFormatSize(cached_data_size);
		video_cache_data.setText(download_cache_size);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;
		switch (item.getItemId())
		{
			// The toolbar's home (up) arrow closes the screen.
			case android.R.id.home:
				finish();
				retValue = true;
				break;
			default:
				retValue = super.onOptionsItemSelected(item);
				break;
		}
		return retValue;
	}

}
