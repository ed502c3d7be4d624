/*
 * Feeds a list of DownloadInfo records to an Android list widget and turns each record into a
 * DownloadView row. The adapter keeps the caller's own list, so records added through
 * addDownloadInfo or by the caller show up in getCount and getView. getView either builds a new
 * row or refreshes a recycled row whose title matches the record at that position.
 */
package com.ixneren.dxkt.modules.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.download.ui.DownloadView;

import java.util.List;

public class DownloadViewAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private Context context;
	private List<DownloadInfo> downloadInfos;

	public DownloadViewAdapter(Context context, List<DownloadInfo> downloadInfos) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.downloadInfos = downloadInfos;
	}
	
	/**
	 * Appends to the shared list only; the widget redraws after notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void addDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfos.add(downloadInfo);
	}
	
	@Override
	public int getCount() {
		return downloadInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadInfo downloadInfo = downloadInfos.get(position);
		DownloadView downloadView = null;
		// With no recycled row, a new row is built from the record and tagged with the record's
		// videoId.
		if(convertView == null){
			downloadView = new DownloadView(context, downloadInfo.getIsfree(), downloadInfo.getTitle(), downloadInfo.getStatusInfo(), 
					downloadInfo.getProgressText(), downloadInfo.getProgress(),downloadInfo.getVideo_title());
            downloadView.setTag(downloadInfo.getVideoId());
            convertView = downloadView;
		}else{
			// A recycled view of any other type falls through and is returned as it came.
			if(convertView instanceof DownloadView){
				downloadView = (DownloadView)convertView;
				//如果对应序号下的下载信息的名字与View的不一样则生成新的View
				if(downloadView.getTitle().equals(downloadInfo.getTitle())){
					String test01 = downloadView.getTitle();
					// The title matches the record, so the row is kept and only its progress bar
					// and progress text are refreshed.
					downloadView.setProgress(downloadInfo.getProgress());
					
					downloadView.setProgressText(downloadInfo.getProgressTextMap().get(test01));
					
					downloadView.setProgressText(downloadInfo.getProgressText());
				}else{
					downloadView = new DownloadView(context, downloadInfo.getIsfree(), downloadInfo.getTitle(), downloadInfo.getStatusInfo(), 
							downloadInfo.getProgressText(), downloadInfo.getProgress(),downloadInfo.getVideo_title());
		            downloadView.setTag(downloadInfo.getVideoId());
		            convertView = downloadView;
				}
			}
		}
		return convertView;
	}

}
