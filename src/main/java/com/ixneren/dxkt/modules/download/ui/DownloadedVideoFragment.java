/*
 * Lists the current user's downloaded videos for one course, plays an entry locally when tapped,
 * and deletes it when long-pressed. initData reads every DownloadInfo from DataSet and keeps
 * entries with status 400 that match the course title and user id. It removes duplicates, sorts
 * the entries, and builds three parallel lists for the adapter in the same order as dataPaixuList,
 * so a row position indexes all of them. The list is rebuilt the same way after a delete and on
 * each "demo.service.downloaded" broadcast. The receiver is registered in onCreateView and
 * unregistered in onDestroy.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.modules.download.adapter.VideoListViewAdapter;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.example.ixneren.R;
import com.renraro.cuplmba.utils.DataPaixu;
import com.renraro.ixneren.video.player.MediaVideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadedVideoFragment extends Fragment {
	private Context context;
	private ListView downloadedListView;
	private VideoListViewAdapter videoListViewAdapter;
	private DownloadedReceiver receiver;
	private Activity activity;
	private ArrayList<String> imageurl = new ArrayList<String>();
	private ArrayList<String> coursetitle_array = new ArrayList<String>();
	private ArrayList<String> jiedata_array = new ArrayList<String>();
	private ArrayList<String> xuhao_array = new ArrayList<String>();
	SharedPreferences preferences;
	private String uid;
	private String token;
	/**
	 * Sorted, de-duplicated entries behind the rows; the click handler reads it by row position,
	 * so it must stay in the adapter's order.
	 */
	private List<DataPaixu> dataPaixuList;
	private static final String TAG = "DownloadedVideoFragment";
	
	private String course_title;
	/**
	 * The first of each pair is the videoId, taken from getData02; the delete handler reads it
	 * back through the adapter.
	 */
	private List<Pair<String, Integer>> pairs;
	private List<Pair<String, Integer>> pairs01;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		//从Activity上下文中得到preferences
		activity = getActivity();
		preferences = activity.getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
		uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
		//得到context
		context = activity.getApplicationContext();
		
		//整个布局为一个RelativeLayout
		RelativeLayout downloadLayout = new RelativeLayout(activity.getApplicationContext());
		downloadLayout.setBackgroundColor(Color.WHITE);
		
		//注册已下载的广播接收者
		receiver = new DownloadedReceiver();
		// The receiver is registered on the activity, so onDestroy must unregister it on the same
		// activity.
		activity.registerReceiver(receiver, new IntentFilter("demo.service.downloaded"));
		
		//初始化下载管理下的布局
		downloadedListView = new ListView(context);
		downloadedListView.setPadding(10, 10, 10, 10);
		downloadedListView.setDivider(getResources().getDrawable(R.drawable.line));
		RelativeLayout.LayoutParams downloadedLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		downloadLayout.addView(downloadedListView, downloadedLayoutParams);
		
		
		//初始化数据
		initData();
		
		//处理listview每项的点击事件
		downloadedListView.setOnItemClickListener(onItemClickListener);
		
		//设置ContextMenu，在长按该项时出现
		downloadedListView.setOnCreateContextMenuListener(onCreateContextMenuListener);
		
		return downloadLayout;
	}
	
	//初始化数据
		@SuppressWarnings("unchecked")
		private void initData()
		{
			// Read from a static field of MainDownloadViewItem, so it must be set before this
			// runs; a null value makes the equals call below throw.
			course_title = MainDownloadViewItem.course_title;
			List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();

			// Removes duplicate DownloadInfo objects from the list it receives, in place, before
			// filtering.
			downloadInfos = RemoveSame01(downloadInfos); 
			
			
			dataPaixuList = new ArrayList<DataPaixu>();
			// Fresh lists on every rebuild, while jiedata_array is a reused field and must be
			// cleared instead, or old rows would pile up.
			pairs = new ArrayList<Pair<String, Integer>>();
			pairs01 = new ArrayList<Pair<String, Integer>>();
			jiedata_array.clear();
			//将当前课程已下载的数据加到集合中
			for(DownloadInfo downloadInfo : downloadInfos)
			{
					//将数据加到dataPaixuList上
					if(downloadInfo.getStatus() == 400)
					{
						if(course_title.equals(downloadInfo.getCoursetitle())
								&& downloadInfo.getUser().equals(uid))
							
						{
								//为排序准备数据
								String xuhao = downloadInfo.getXuhao();
								int xuhao01;
								// An empty or null xuhao sorts as 0; otherwise it is parsed, so
								// "12" becomes 12 and a non-numeric string throws
								// NumberFormatException.
								if(TextUtils.isEmpty(xuhao))
								{
									xuhao01 = 0;
								}
								else
								{
									xuhao01 = Integer.parseInt(xuhao);
								}
								String videoTitle = downloadInfo.getTitle();
								String jie_Title = downloadInfo.getVideo_title();
								String jie_data = downloadInfo.getJie_data();
								DataPaixu dataPaixu = new DataPaixu(xuhao01, videoTitle, jie_Title, jie_data);
								dataPaixuList.add(dataPaixu);
						}
					}
				}
			
			//在集合中去重
			dataPaixuList=RemoveSame(dataPaixuList);
			//对集合中的数据排序
			Collections.sort(dataPaixuList);
			for (int i = 0; i < dataPaixuList.size(); i++) {
				Pair<String,Integer> pair=new Pair<String,Integer>(dataPaixuList.get(i).getData02(),R.drawable.play01);
				pairs.add(pair);
				Pair<String,Integer> pair01=new Pair<String,Integer>(dataPaixuList.get(i).getData03(),R.drawable.play01);;
				pairs01.add(pair01);
				jiedata_array.add(dataPaixuList.get(i).getData04());
			}
		
				

			// A new adapter replaces the old one each time, so callers' later notifyDataSetChanged
			// acts on this fresh adapter.
			videoListViewAdapter = new VideoListViewAdapter(context, pairs,pairs01,jiedata_array);
			downloadedListView.setAdapter(videoListViewAdapter);

		}

		//去掉集合重复项
		private List<DataPaixu> RemoveSame(List<DataPaixu> list)
		{

			// Compares each element with every later one using DataPaixu.equals and keeps the
			// first occurrence, so [A, B, A, A] becomes [A, B].
			for (int i = 0; i < list.size() - 1; i++)
			{
				for (int j = i + 1; j < list.size(); j++)
				{
					if (list.get(i).equals((list.get(j))))
					{
						list.remove(j);
						// After a removal the next element shifts into index j, so j is stepped
						// back to check it too.
						j--;
					}
				}
			}

			return list;
		}
		/**
		 * Same in-place scan as RemoveSame, applied to DownloadInfo before filtering.
		 */
		private List<DownloadInfo> RemoveSame01(List<DownloadInfo> list)
		{

			for (int i = 0; i < list.size() - 1; i++)
			{
				for (int j = i + 1; j < list.size(); j++)
				{
					if (list.get(i).equals((list.get(j))))
					{
						list.remove(j);
						j--;
					}
				}
			}

			return list;
		}
		
	//处理ListView各项的OnItemClickListener，播放所选的本地视频
		AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The adapter item at this position is the pairs entry, whose first value is the
				// videoId to play.
				Pair<String, Integer> obj = ((Pair<String, Integer>) parent.getItemAtPosition(position));

				Intent playLocalIntent = new Intent(context, MediaVideoPlayActivity.class);
String video_title = dataPaixuList.get(position).getData03();
				
				String jie_id = dataPaixuList.get(position).getData04();
				
				// Entries without jie data cannot be played; the user is told to download the
				// section again and no activity starts.
				if(jie_id == null || jie_id.trim().length() == 0)
				{
					Toast.makeText(getActivity(), "请重新下载本小节视频再播放", Toast.LENGTH_SHORT).show();
				}
				else
				{
				
				String videoId = obj.first;				
				playLocalIntent.putExtra("videoId", videoId);
				playLocalIntent.putExtra("videoTitle", video_title);
				playLocalIntent.putExtra("jie_id", jie_id);
				// Tells MediaVideoPlayActivity to play the downloaded file rather than stream.
				playLocalIntent.putExtra("isLocalPlay", true);
				Log.d("DownloadedVideoFragment", "[onItemClick] 准备开始播放" + videoId);
				startActivity(playLocalIntent);
				}
			}
		};
		
		
	//处理ListView各项的OnCreateContextMenuListener
	View.OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {
		
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			menu.setHeaderTitle("操作");
			//参数一是Menu的分组；参数id是MenuItem的唯一标识符；参数order标识MenuItem的排列顺序；参数title是菜单标签
			menu.add(20000001, Menu.NONE, Menu.NONE, "删除");
			
		}
	};
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Fragments can receive context-menu selections they did not create, so anything outside
		// group 20000001 returns false for others to handle.
		if(item.getGroupId() == 20000001) {
			
			//获取哪个位置
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			int position = info.position;
			
			//获取该位置videoId
			@SuppressWarnings("unchecked")
			Pair<String, Integer> pairNew = (Pair<String, Integer>) videoListViewAdapter.getItem(position);
			String videoId = pairNew.first;
			
			//从"已下载列表"中删除该视频
			DataSet.removeDownloadInfo(videoId);
			DataSet.saveData();
			
			//删除本地该视频
			File file = new File(Environment.getExternalStorageDirectory() + "/CCDownload", videoId + ".mp4");
			if(file.exists()) {
				Log.d("DownloadedVideoFragment", "[onContextItemSelected] 即将删除" + file.getPath());
				
				if(true == file.delete()) {
					Log.d("DownloadedVideoFragment", "[onContextItemSelected]    删除文件成功");
				} else {
					Log.d("DownloadedVideoFragment", "[onContextItemSelected]    删除文件失败");
				}
			}
			
			//更新下载列表
			initData();
			videoListViewAdapter.notifyDataSetChanged();
			
			// The selection counts as handled only while this fragment's user-visible hint is
			// true.
			return getUserVisibleHint();
			
		} else {
			return false;
		}
	}
	
	//已下载的广播接收者
	private class DownloadedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast rebuilds the whole list from DataSet instead of adding the single new
			// download.
			initData();
			videoListViewAdapter.notifyDataSetChanged();
			downloadedListView.invalidate();
		}
	}
	
	@Override
	public void onDestroy() {
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
