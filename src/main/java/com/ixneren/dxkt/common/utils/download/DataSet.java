/*
 * Holds download records keyed by video id in an in-memory map that is loaded from the preference
 * file on first access. Every public method is synchronized on the class and goes through getMap,
 * so loading and changes are serialized. Changes live only in memory until saveData writes all
 * records back as one JSON list.
 */
package com.ixneren.dxkt.common.utils.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.base.BaseApplication;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 下载记录（DownloadInfo，按videoId）的内存集合；saveData把它以JSON存入偏好设置"DataSet"，
 * 下次启动第一次访问时读回。
 */
public class DataSet {

    private static final String PREFERENCE_NAME = "DataSet";
    private static final String KEY_DOWNLOAD_INFOS = "downloadInfos";

    /**
     * Null until first access; getMap fills it once and reuses it afterwards.
     */
    private static LinkedHashMap<String, DownloadInfo> downloadInfoMap;

    private static LinkedHashMap<String, DownloadInfo> getMap() {
        if (downloadInfoMap == null) {
            downloadInfoMap = new LinkedHashMap<String, DownloadInfo>();
            String json = getPreferences().getString(KEY_DOWNLOAD_INFOS, "");
            if (!TextUtils.isEmpty(json)) {
                // TypeToken keeps the generic list type, which Gson needs to build DownloadInfo
                // objects instead of plain maps.
                List<DownloadInfo> list = new Gson().fromJson(json, new TypeToken<List<DownloadInfo>>() {
                }.getType());
                for (DownloadInfo info : list) {
                    // A duplicate video id in the saved list keeps the later entry.
                    downloadInfoMap.put(info.getVideoId(), info);
                }
            }
        }
        return downloadInfoMap;
    }

    private static SharedPreferences getPreferences() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized boolean hasDownloadInfo(String videoId) {
        return getMap().containsKey(videoId);
    }

    /**
     * 没有该视频的记录时为null
     */
    public static synchronized DownloadInfo getDownloadInfo(String videoId) {
        return getMap().get(videoId);
    }

    public static synchronized List<DownloadInfo> getDownloadInfos() {
        // Returns a copy so callers can iterate or change it without touching the shared map.
        return new ArrayList<DownloadInfo>(getMap().values());
    }

    public static synchronized void addDownloadInfo(DownloadInfo downloadInfo) {
        // Adding a record for a video id that already exists replaces the old one, the same as
        // updateDownloadInfo.
        getMap().put(downloadInfo.getVideoId(), downloadInfo);
    }

    public static synchronized void updateDownloadInfo(DownloadInfo downloadInfo) {
        getMap().put(downloadInfo.getVideoId(), downloadInfo);
    }

    public static synchronized void removeDownloadInfo(String videoId) {
        getMap().remove(videoId);
    }

    /**
     * 把当前的全部记录写入偏好设置
     */
    public static synchronized void saveData() {
        String json = new Gson().toJson(new ArrayList<DownloadInfo>(getMap().values()));
        // commit blocks until written; records changed since the last call are lost if the process
        // ends first.
        getPreferences().edit().putString(KEY_DOWNLOAD_INFOS, json).commit();
    }
}
