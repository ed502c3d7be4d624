/*
 * Lists the downloads that have not finished and controls the download service from that list.
 * onCreateView registers a broadcast receiver, builds the list view in code, loads every DataSet
 * entry whose status is not 400, and binds DownloadService. The binder arrives asynchronously, so
 * item clicks do nothing until it is set. Clicks either start the service with a row's title
 * extras or pause and resume the running download through the binder. The receiver updates
 * progress on status 200, reports errors on status 0, and on 400 drops the finished entry and
 * starts the head of the list. currentDownloadTitle is shared by clicks and broadcasts to decide
 * which row controls the running download.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.component.download.DownloadService.DownloadBinder;
import com.ixneren.dxkt.modules.download.adapter.DownloadViewAdapter;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载中 下载情况 下载事件
 * 
 */
public class DownloadingFragmentOLD extends Fragment {
	
	/**
	 * Static reference, overwritten with whichever fragment most recently created its view.
	 */
	public static DownloadingFragmentOLD instance;
	private static final String TAG = "DownloadingFragmentOLD";
	/**
	 * Application context, used for the views, service intents and toasts built here.
	 */
	private Context context;
	private FragmentActivity activity;

	private DownloadService mDownloadService;
	private ServiceConnection mServiceConnection;
	private Intent mServiceIntent;
	/**
	 * Null until onServiceConnected runs; onItemClick checks for null, while the receiver's error
	 * branch calls it directly.
	 */
	private DownloadService.DownloadBinder binder;

	private ListView mDownloadingListView;
	/**
	 * The same list object is handed to the adapter, so changing it and calling
	 * notifyDataSetChanged refreshes the rows.
	 */
	private List<DownloadInfo> mDownloadingInfos;
	private DownloadViewAdapter mDownloadAdapter;
	private DownloadedReceiver receiver;
	/**
	 * Compared with both the title and the video title of a clicked row, and cleared when a status
	 * 400 broadcast arrives.
	 */
	private String currentDownloadTitle;

	/**
	 * Group 20000000 and item ids 0 and 1 must match the checks in onContextItemSelected, which
	 * acts only on id 0.
	 */
	OnCreateContextMenuListener onCreateContextMenuListener = new OnCreateContextMenuListener() {

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenuInfo menuInfo) {
			menu.setHeaderTitle("操作");
			menu.add(20000000, 0, 0, "删除");
			menu.add(20000000, 1, 1, "下载全部");

		}
	};

	public static DownloadingFragmentOLD newInstance() {
		DownloadingFragmentOLD fragment = new DownloadingFragmentOLD();

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = getActivity();
		instance=this;
		context = activity.getApplicationContext();

		// Initial value comes from the hosting activity's intent and may be null when that extra
		// is absent.
		currentDownloadTitle=activity.getIntent().getStringExtra("video_title");

		// Only intents with action "demo.service.downloading" reach the receiver; it is
		// unregistered in onDestroy.
		receiver = new DownloadedReceiver();
		activity.registerReceiver(receiver, new IntentFilter(
				"demo.service.downloading"));

		RelativeLayout view = new RelativeLayout(context);
		// initView must run first because initData sets the adapter on the list view that initView
		// creates.
		initView(view);
		initData();
		bindDownloadService();
		return view;
	}

	/**
	 * BIND_AUTO_CREATE creates the service if it is not running; the connection is kept in a field
	 * so onDestroy unbinds the same object.
	 */
	private void bindDownloadService() {
		mServiceIntent = new Intent(context, DownloadService.class);
		mServiceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.d(TAG, "[onServiceDisconnected] " + name);
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Both fields come from the same binder: the service for direct access, the binder
				// for status and control calls.
				mDownloadService = ((DownloadBinder) service).getService();
				binder = (DownloadBinder) service;
			}
		};
		activity.bindService(mServiceIntent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	private void initView(RelativeLayout view) {
		view.setBackgroundColor(Color.WHITE);

		RelativeLayout.LayoutParams downloadingLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mDownloadingListView = new ListView(context);
		// Padding is given in raw pixels, not density-independent units.
		mDownloadingListView.setPadding(10, 10, 10, 10);
		mDownloadingListView.setDivider(null);
		view.addView(mDownloadingListView, downloadingLayoutParams);
		mDownloadingListView.setOnItemClickListener(onItemClickListener);
		mDownloadingListView
				.setOnCreateContextMenuListener(onCreateContextMenuListener);
	}

	private void initData() {
		mDownloadingInfos = new ArrayList<DownloadInfo>();
		// Entries are copied into a new list in their DataSet order, so the head of that order is
		// the entry started after each completion.
		List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
		for (DownloadInfo downloadInfo : downloadInfos) {
			// 400 = 已下载完成
			if (downloadInfo.getStatus() != 400) {
				mDownloadingInfos.add(downloadInfo);
			}
		}
		
		mDownloadingInfos=RemoveSame(mDownloadingInfos);
		
		mDownloadAdapter = new DownloadViewAdapter(context, mDownloadingInfos);
		mDownloadingListView.setAdapter(mDownloadAdapter);
	}

	/**
	 * Removes later duplicates in place using equals and returns the same list, keeping the first
	 * occurrence. Example: [A, B, A, A] with i at 0 removes index 2, j steps back so the A shifted
	 * into index 2 is checked and removed too, leaving [A, B]. Without j-- the shifted element
	 * would be skipped. Empty or one-element lists skip the outer loop.
	 */
	private List<DownloadInfo> RemoveSame(List<DownloadInfo> downloadingInfos) {
		for(int i=0;i<downloadingInfos.size()-1;i++){
			for(int j=i+1;j<downloadingInfos.size();j++){
				if(downloadingInfos.get(i).equals(downloadingInfos.get(j))){
					downloadingInfos.remove(j);
					j--;
				}
			}
		}
		return downloadingInfos;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int groupId = item.getGroupId();
		// 只有"删除"(id 0)删除条目
		if (groupId == 20000000 && item.getItemId() == 0) {
			AdapterContextMenuInfo adapterContextMenuInfo = (AdapterContextMenuInfo) item
					.getMenuInfo();
			int position = adapterContextMenuInfo.position;
			DownloadInfo downloadInfo = (DownloadInfo) mDownloadAdapter
					.getItem(position);
			String videoId = downloadInfo.getVideoId();
			// The entry leaves DataSet before its downloader is cancelled and its file removed.
			DataSet.removeDownloadInfo(videoId);

			// 只取消被删除条目自己的下载
			DownloadService.Downloader downloader = DownloadService.downloadermap.get(videoId);
			if (downloader != null) {
				downloader.cancel();
			}

			// Downloads are expected at external storage /CCDownload/<videoId>.mp4.
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/CCDownload", videoId + ".mp4");
			if (file.exists()) {
				Log.d(TAG, "[onContextItemSelected] 即将删除" + file.getPath());
				file.delete();
			}

			// Saved after removal so the persisted data no longer holds the deleted entry.
			DataSet.saveData();
			mDownloadingInfos.remove(downloadInfo);
			mDownloadAdapter.notifyDataSetChanged();
		} else {
			return false;
		}
		// When this fragment is not the visible page, the event is reported unhandled so other
		// fragments can receive it.
		return getUserVisibleHint();
	}

	@Override
	public void onDestroy() {
		DataSet.saveData();
		activity.unbindService(mServiceConnection);
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 点击条目：启动下载，或暂停/继续当前下载
	 */
	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (binder == null) { // 服务尚未连接
				return;
			}
			// Assumes the adapter's rows are DownloadView instances.
			DownloadView downloadView = (DownloadView) view;
			String isfree = downloadView.getIsfree();
			
			String positionTitle = mDownloadingInfos.get(position).getTitle();
			String positionVideotitle = mDownloadingInfos.get(position).getVideo_title();
			int positionStatus = mDownloadingInfos.get(position).getStatus();
			String positioonIsfree = mDownloadingInfos.get(position).getIsfree();
			
			// With no downloaders at all, the service is started from the list entry's data rather
			// than the view's, and currentDownloadTitle is left unchanged.
			if (binder.getDownloaderArray().size() == 0) {
				Intent service = new Intent(context, DownloadService.class);
				service.putExtra("title", positionTitle);
				service.putExtra("video_title", positionVideotitle);
				service.putExtra("isfreetype", positioonIsfree);
				activity.startService(service);
				
				return;
			}

			// When the binder reports stopped, the clicked row becomes the current download.
			if (binder.isStop()) {
				Intent service = new Intent(context, DownloadService.class);
				service.putExtra("title", downloadView.getTitle());
				service.putExtra("video_title", downloadView.getVideoTitle());
				service.putExtra("isfreetype", isfree);
				activity.startService(service);
				currentDownloadTitle = downloadView.getTitle();
			} else {
				// While a download runs, clicks on any other row are ignored.
				if (!downloadView.getVideoTitle().equals(currentDownloadTitle)
						&& !downloadView.getTitle().equals(currentDownloadTitle)) {
					return;
				}
				// Status 200 pauses and 300 resumes; any other status leaves the download as it
				// is.
				switch (binder.getDownloadStatus()) {
				case 200:
					binder.pause();
					break;
				case 300:
					binder.download();
					break;
				default:
					break;
				}
			}
		}

	};

	/**
	 * Receives the service broadcasts; a missing status extra defaults to -1 and matches no case.
	 */
	private class DownloadedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any broadcast carrying a video title makes it the current download, even before the
			// status is read.
			if (intent.getStringExtra("video_title")!=null) {
				currentDownloadTitle = intent.getStringExtra("video_title");
			}
			int status = intent.getIntExtra("status", -1);
			if (status==400) {
				currentDownloadTitle=null;
			}
			switch (status) {

			case 200:
				String videoId = intent.getStringExtra("videoId");
				int progress = intent.getIntExtra("progress", 0);
				String progressText = intent.getStringExtra("progressText");
				// Progress for a videoId not present in the list is dropped.
				if (findDownloadInfo(videoId) != null) {
					int index = mDownloadingInfos.indexOf(findDownloadInfo(videoId));

					DownloadInfo downloadInfo = mDownloadingInfos.get(index);
					downloadInfo.setProgress(progress);
					SimpleDateFormat formater = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String createTimeStr = formater.format(downloadInfo
							.getCreateTime());
					downloadInfo.setProgressText(progressText);
					mDownloadingInfos.set(index, downloadInfo);

					// Data is updated on every broadcast, but rows are redrawn only on even
					// progress values: 37 is stored without a redraw, 38 is drawn.
					if (progress % 2 == 0) {
						updateView(index);
					}
				}
				break;
			case 0:

				// Network, process and invalid-request errors each show a toast and resume the
				// first downloader; any other code does nothing.
				int errorCode = intent.getIntExtra("errorCode", -1);
				if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
					Toast.makeText(context, "网络异常，正在为您检查",
							Toast.LENGTH_SHORT).show();
					try {
						if (binder.getDownloaderArray().size() > 0) {
							binder.getDownloaderArray().get(0).resume();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
					Toast.makeText(context, "下载失败，请重试",
							Toast.LENGTH_SHORT).show();
					try {
						if (binder.getDownloaderArray().size() > 0) {
							binder.getDownloaderArray().get(0).resume();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				} else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
					Toast.makeText(context, "下载失败，请检查帐户信息",
							Toast.LENGTH_SHORT).show();
					try {
						if (binder.getDownloaderArray().size() > 0) {
							binder.getDownloaderArray().get(0).resume();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				break;
			case 400:
				Log.d(TAG, "[onReceive] Downloader.FINISH");
				String fidId = intent.getStringExtra("videoId");
				// The finished entry is written back to DataSet with status 400 so initData
				// filters it out next time.
				DownloadInfo downloadInfo = findDownloadInfo(fidId);
				if (downloadInfo != null) {
					downloadInfo.setProgress(100);
					downloadInfo.setStatus(status);
					DataSet.updateDownloadInfo(downloadInfo);
					mDownloadingInfos.remove(downloadInfo);
				}

				// The next download is always the first remaining entry; its videoId is passed to
				// the service along with the title extras.
				if (!mDownloadingInfos.isEmpty()) {
					int index = 0;
					DownloadInfo downloadInfo2 = mDownloadingInfos.get(index);
					currentDownloadTitle = downloadInfo2.getTitle();
					String video_title = downloadInfo2.getVideo_title();
					String isfree = downloadInfo2.getIsfree();
					Intent service = new Intent(context, DownloadService.class);
					service.putExtra("title", currentDownloadTitle);
					service.putExtra("video_title", video_title);
					service.putExtra("isfreetype", isfree);
					service.putExtra("videoId", downloadInfo2.getVideoId());
					activity.startService(service);
				}
				DataSet.saveData();
				mDownloadAdapter.notifyDataSetChanged();
				break;

			}
		}
	}

	/**
	 * Expects msg.obj to be a title and remembers which list position currently holds it.
	 */
	private Handler handler = new Handler() {
		private String handlingTitle = null;
		private int currentPosition = -1;
		private int currentProgress = 0;

		@Override
		public void handleMessage(Message msg) {
			String title = (String) msg.obj;
			if (title == null || mDownloadingInfos.isEmpty()) {
				return;
			}

			if (handlingTitle == null) {
				resetHandlingTitle(title);
			}

			if (handlingTitle != null && !handlingTitle.equals(title)) {
				resetHandlingTitle(title);
			}
			int progress = binder.getProgress();

			super.handleMessage(msg);
		}

		// Takes the first entry whose title matches; if none matches, handlingTitle and
		// currentPosition keep their previous values.
		private void resetHandlingTitle(String title) {
			for (DownloadInfo d : mDownloadingInfos) {
				if (d.getTitle().equals(title)) {
					handlingTitle = title;
					currentPosition = mDownloadingInfos.indexOf(d);
					break;
				}
			}

		}

	};

	/**
	 * Converts a list position to a child index. Example: position 7 with first visible position 5
	 * gives child 2. Rows that are off screen have no child and are skipped.
	 */
	private void updateView(int position) {
		int visiblePosition = mDownloadingListView.getFirstVisiblePosition();
		int offset = position - visiblePosition;
		DownloadView downloadView = (DownloadView) mDownloadingListView
				.getChildAt(offset);
		if (downloadView == null) {
			return;
		}
		DownloadInfo downloadInfo = mDownloadingInfos.get(position);
		downloadView.setProgress(downloadInfo.getProgress());
		downloadView.setProgressText(downloadInfo.getProgressText());
	}

	/**
	 * Linear search returning the first entry with an equal videoId, or null when none matches.
	 */
	private DownloadInfo findDownloadInfo(String videoId) {
		for (DownloadInfo downloadInfo : mDownloadingInfos) {
			if (downloadInfo.getVideoId().equals(videoId)) {
				return downloadInfo;
			}
		}
		return null;
	}
}
