/*
 * Lists the user's downloaded courses, one row per course title, built from the shared DataSet
 * records whose status is 400. When the view is created, getVideoData looks for .pcm files in the
 * download folder that have no record, fetches their metadata from the API, and saves a status-400
 * record for each one. initData then rebuilds the sorted record list, and the adapter groups those
 * records by title. Refreshes come from onResume, tab visibility, two broadcast receivers and
 * download-manager callbacks, and they all end up in initData on the handler thread. Tapping a row
 * first checks the course's expiry time, then either offers a repurchase dialog or opens the
 * detail screen with that course's records.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.ixneren.adapter.VideoListViewAdapter01;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已下载
 */
public class DownloadedCourseFragment extends Fragment {

    private ListView downloadedListView;

    private MyDownloadedAdapter downloadedAdapter;
    private final static String TAG = "DownloadedCourseFlagmen";
    /**
     * Shared instance handed out by newInstance, so every caller gets the same fragment until
     * deleteInstance clears it.
     */
    private static DownloadedCourseFragment downloadedCourseFragment = null;
    private Context context;
    private FragmentActivity activity;
    private List<Integer> intList;
    private List<DownloadInfo> list;
    private ArrayList<String> coursetitle_array;
    private ArrayList<String> countArray;
    private ImageLoader imageLoader;
    private ArrayList<String> imageurl;
    private List<Pair<String, Integer>> pairs01;
    private VideoListViewAdapter01 videoListViewAdapter;
    private List<Pair<String, Integer>> pairs;
    private String type = "addmore";
    private String uid;
    SharedPreferences preferences;
    /**
     * Distinct course titles, one per list row, in the order they were first seen. urlImages holds
     * the image URL for the title at the same index, so the two lists must be changed together.
     * initData never clears them, so a title stays listed until ClearAllReceiver removes it.
     */
    private ArrayList<String> strings = new ArrayList<>();
    private ArrayList<String> urlImages = new ArrayList<>();
    private DisplayImageOptions options = null;
    private DownloadedReceiver receiver;
    private ClearAllReceiver clearAllReceiver;
    /**
     * Runs on the thread that created the fragment, so background callbacks can trigger initData
     * safely through it.
     */
    public Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent for each record that getVideoData adds, so each one shows as it arrives.
                case 1:
                    Log.d(TAG, "message handled");
                    initData();
                    break;
                case 2:
                    Log.d(TAG, "downloadFinished");
                    initData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lazily creates the single instance and returns the same object on later calls until
     * deleteInstance resets it.
     */
    public static DownloadedCourseFragment newInstance() {
        if (downloadedCourseFragment == null) {
            downloadedCourseFragment = new DownloadedCourseFragment();
        }
        return downloadedCourseFragment;
    }


    /**
     * Drops the static reference so the next newInstance builds a fresh fragment.
     */
    public static void deleteInstance() {
        if (downloadedCourseFragment != null)
            downloadedCourseFragment = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "已下载界面，onCreateView......");
        activity = getActivity();
        preferences = activity.getSharedPreferences("DOUXUE", 0);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        context = activity.getApplicationContext();

        RelativeLayout downloadLayout = new RelativeLayout(activity.getApplicationContext());
        downloadLayout.setBackgroundColor(Color.WHITE);

        receiver = new DownloadedReceiver();
        // Both receivers are registered against the activity here and unregistered in onDestroy.
        activity.registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        clearAllReceiver = new ClearAllReceiver();
        activity.registerReceiver(clearAllReceiver, new IntentFilter("clearAll"));
        downloadedListView = new ListView(context);
        downloadedListView.setPadding(10, 10, 10, 10);
        downloadedListView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.line_heng_ico));
        RelativeLayout.LayoutParams downloadedLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        downloadLayout.addView(downloadedListView, downloadedLayoutParams);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有已下载的视频!");
        textView.setVisibility(View.GONE);
        ((ViewGroup) downloadedListView.getParent()).addView(textView);
        downloadedListView.setEmptyView(textView);
        // Starts the asynchronous rebuild of records for .pcm files. Each record that arrives
        // later triggers its own refresh through myHandler.
        getVideoData();
        return downloadLayout;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "已下载界面，resume......");
        // While this flag is true, the view and list exist, so setUserVisibleHint may call
        // initData.
        isOnResume = true;
        initData();
        super.onResume();
    }

    @Override
    public void onPause() {
        isOnResume = false;
        super.onPause();
    }

    private boolean isOnResume = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes only when the fragment is resumed, because initData calls setAdapter on
        // downloadedListView, which does not exist before onCreateView.
        if (isOnResume && isVisibleToUser) {
            initData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void initData() {
        // list is rebuilt on every call, but strings and urlImages are only appended to, never
        // reset.
        list = new ArrayList<>();
        intList = new ArrayList<>();
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        for (DownloadInfo downloadInfo : downloadInfos) {
            if (downloadInfo.getStatus() == 400) {
                String xuhao = downloadInfo.getXuhao();
                int s = Integer.parseInt(xuhao);
                intList.add(s);
                // Re-sorting after each add makes indexOf return the new value's rank, so list
                // stays ordered by xuhao. For example, adding 2010 gives [A], then adding 1005
                // sorts intList to [1005, 2010] and index 0 makes list [B, A]. For a duplicate
                // value, indexOf finds the first equal entry, so the newer record goes before the
                // older one. A xuhao that is not an integer throws NumberFormatException from
                // parseInt.
                Collections.sort(intList);
                int i = intList.indexOf(s);

                list.add(i, downloadInfo);
                String coursetitle = downloadInfo.getCoursetitle();
                // Adds the title and its image URL at the same time, which keeps the two lists
                // index-aligned. A course's image comes from the first record seen with that
                // title.
                if (!strings.contains(coursetitle) && (coursetitle != null)) {
                    strings.add(coursetitle);
                    urlImages.add(downloadInfo.getImageurl());
                }
            }
        }
        // On the first call the adapter is created and registered as a download observer;
        // onDestroy unregisters it. Later calls reuse it.
        if (downloadedAdapter == null) {
            downloadedAdapter = new MyDownloadedAdapter();
            downloadedAdapter.registerObserver();
            downloadedListView.setAdapter(downloadedAdapter);
        } else {
            downloadedAdapter.notifyDataSetChanged();
            downloadedListView.setAdapter(downloadedAdapter);
        }
    }

    private class ClearAllReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String clearTabel = intent.getStringExtra("clear");
            // Removes the title and its image at the same index, so the parallel lists stay
            // aligned. An unknown title leaves both lists unchanged, but the list is still
            // refreshed.
            if (strings.contains(clearTabel)) {
                int i = strings.indexOf(clearTabel);
                strings.remove(i);
                urlImages.remove(i);
            }
            handler.sendEmptyMessage(0);
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message, whatever its what value, rebuilds the list.
            initData();
        }
    };

    private void showExpireDialog(final String vid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        RelativeLayout view = (RelativeLayout) View.inflate(getActivity(), R.layout.dialog_custom, null);
        TextView title = (TextView) view.findViewById(R.id.dialogTextView);
        title.setText("课程已过期，是否重新购买？");
        builder.setView(view);
        builder.setPositiveButton("去购买", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Opens the course detail screen for the expired course's vid, with type 1.
                Intent courseInfo = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);// 课程详情-请求接口到课程详情
                courseInfo.putExtra("vid", vid);
                courseInfo.putExtra("type", 1);
                startActivity(courseInfo);
            }
        });
        // The empty handler only closes the dialog.
        builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();

    }

    /**
     * Rows come from strings and urlImages. Each row's records are gathered from list at bind
     * time. It also listens to NativeDownloadManager so the list refreshes when a download reaches
     * status 400.
     */
    class MyDownloadedAdapter extends BaseAdapter implements NativeDownloadManager.DownloadObserver {
        public MyDownloadedAdapter() {
            imageLoader = MyApplication.getInstance().imageLoader;
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.list_image_default)
                    .showImageForEmptyUri(R.drawable.list_image_default)
                    .showImageOnFail(R.drawable.list_image_default)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(true)
                    .build();

        }

        @Override
        public int getCount() {
            // The row count is the number of distinct titles, not the number of records.
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is never reused.
            RelativeLayout view = (RelativeLayout) View.inflate(getActivity(), R.layout.fragment_downloadedcourse, null);
            ImageView seriesIV = (ImageView) view.findViewById(R.id.seriesIV);
            TextView downloadednameTV = (TextView) view.findViewById(R.id.downloadednameTV);
            TextView downoadedCountTV = (TextView) view.findViewById(R.id.downoadedCountTV);

            final ArrayList<DownloadInfo> itemList = new ArrayList<>();

            String coursetitle = strings.get(position);

            // Collects the already-sorted records for this row's title. itemList is a snapshot
            // taken at bind time, and it is what a later click sends to the detail screen.
            for (DownloadInfo downloadInfo : list) {
                if (downloadInfo.getCoursetitle() != null && downloadInfo.getCoursetitle().equals(coursetitle)) {
                    itemList.add(downloadInfo);
                }
            }
            downloadednameTV.setText(strings.get(position));
            downoadedCountTV.setText(itemList.size() + "个文件");
            // urlImages at the same index as strings supplies this course's image. The options
            // show the default drawable while loading, for an empty URI and on failure.
            imageLoader.displayImage(urlImages.get(position), seriesIV, options, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expiry is checked only through the vid of the first record in the row. A vid
                    // with no entry in vidExpire counts as not expired.
                    if (itemList.size() > 0) {
                        DownloadInfo downloadInfo = itemList.get(0);
                        String vid = downloadInfo.getVid();
                        //课程过期判断
                        String my_expire_time = BaseActivity.vidExpire.get(vid);
                        if (my_expire_time != null) {
                            if (Constants.isExpire(my_expire_time)) {
                                showExpireDialog(vid);
                                return;
                            }
                        }
                    }
                    // Sends the row's records under "data" and the course title under "tabel".
                    Intent intent = new Intent(getActivity(), DownloadedCourseDetialsActivity.class);
                    intent.putExtra("data", itemList);
                    intent.putExtra("tabel", strings.get(position));
                    startActivity(intent);
                }
            });
            return view;
        }

        @Override
        public void onDownloadStateChange(DownloadInfo downloadInfo) {
            // Ignores every other status. Message 2 makes myHandler run initData on its own thread
            // rather than on the callback's thread.
            if (downloadInfo.getStatus() == 400) {
                myHandler.sendEmptyMessage(2);
            }


        }

        @Override
        public void onDownloadProgressChange(DownloadInfo download) {
        }

        /**
         * Called once, when initData first creates the adapter.
         */
        public void registerObserver() {
            NativeDownloadManager.getInstance().registerObserver(this);
        }

        public void unRegisterObserver() {
            NativeDownloadManager.getInstance().unRegisterObserver(this);
        }

    }

    private class DownloadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "handle" extra defaults to 0, so only intents without the extra or with 0
            // trigger a refresh.
            int handle = intent.getIntExtra("handle", 0);
            if (handle == 0) {
                handler.sendEmptyMessage(handle);
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "ondestroty...");
        // Undoes the two registrations made in onCreateView, and the observer registration made in
        // initData.
        activity.unregisterReceiver(receiver);
        activity.unregisterReceiver(clearAllReceiver);
        if (downloadedAdapter != null) {
            downloadedAdapter.unRegisterObserver();
        }
        super.onDestroy();
    }

    /**
     * 添加、加载视频信息
     */
    public void getVideoData() {
        //pcm文件为下载完毕的音频文件
        List<String> videoIds = addOldVideo();
        // Only videos with no existing DownloadInfo are fetched, so records that are already
        // stored are not added again.
        for (final String videoId : videoIds) {
            if (!DataSet.hasDownloadInfo(videoId)) {
                RetrofitSingleton.getInstance()
                        .getsApiService().getVideoData(videoId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<JSONObject>() {
                            @Override
                            public void accept(JSONObject o) throws Exception {
                                JSONObject response = (JSONObject) o;
                                try {
                                    JSONObject dataObject = response.getJSONObject("data");
                                    JSONObject jieObject = dataObject.getJSONObject("jie");
                                    //课程id
                                    String course_id = jieObject.getString("vid");
                                    //课程标题
                                    String course_title = jieObject.getString("course_title");
                                    //课程图片地址
                                    String imageUrl = jieObject.getString("imageUrl");
                                    //课程vid
                                    String video_id = jieObject.getString("video_id");
                                    //章节数据
                                    String jie_data = jieObject.getString("jie_data");
                                    // The chapter string is turned into the numeric sort key that
                                    // initData orders by.
                                    String xuhao = jieToXuhao(jie_data);
                                    //视频标题
                                    String video_title = jieObject.getString("video_title");
                                    //视频时长
                                    String duration = jieObject.getString("duration");
                                    // The chapter prefix goes into the stored title, for example
                                    // "01.02 Intro".
                                    video_title = jie_data + " " + video_title;

                                    // A missing key makes getString throw JSONException, which is
                                    // caught below, so that video just gets no record.
                                    if (course_id != null && course_title != null &&
                                            video_id != null && jie_data != null
                                            && xuhao != null && video_title != null && duration != null) {
                                        // The record is created with status 400, the status
                                        // initData filters on, so it appears in this list straight
                                        // away.
                                        DownloadInfo downloadInfoTemp = new DownloadInfo(jie_data, xuhao, null, null, null, imageUrl, course_title, video_id, null,
                                                video_title, -1, course_id, null, duration, 400, 0, null, 0);
                                        DataSet.addDownloadInfo(downloadInfoTemp);
                                        DataSet.saveData();
                                        // Persists the record and then refreshes, once per video
                                        // that is added.
                                        myHandler.sendEmptyMessage(1);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, throwable -> Log.e(TAG, "getVideoData failed", throwable));
            }
        }
    }

    /**
     * 添加pcm课程id
     */
    public List<String> addOldVideo() {
        String dirPath = Constants.VIDEO_DOWNLOAD;
        //音频下载路径，判断,音频文件类型为pcm
        File fileDir = new File(dirPath);
        List<String> fileDownloaded = new ArrayList<>();
        if (fileDir.exists() && fileDir.isDirectory()) {
            // Every file ending in .pcm in this folder is treated as one downloaded video, named
            // by its id.
            File[] videoFiles = fileDir.listFiles();
            // null when the folder can't be listed, e.g. without the storage permission
            if (videoFiles == null) {
                // Nothing can be listed, so no video ids are returned.
                return fileDownloaded;
            }
            for (File videoFile : videoFiles) {
                String fileName = videoFile.getName();
                if (fileName.endsWith(".pcm")) {
                    // Cuts the four-character ".pcm" suffix, so "abc123.pcm" becomes "abc123".
                    String videoId = videoFile.getName().substring(0, fileName.length() - 4);
                    fileDownloaded.add(videoId);
                }
            }

        }
        return fileDownloaded;
    }

    /**
     * 章节01.02 ---> xuhao 1002
     */
    public String jieToXuhao(String jie_data) {
        // Needs at least one dot; with no dot, numbers[1] does not exist and an
        // ArrayIndexOutOfBoundsException is thrown.
        String[] numbers = jie_data.split("\\.");
        int num1 = Integer.parseInt(numbers[0]);
        // Multiplies the chapter number by ten and appends the second part as text. "01.02" gives
        // 1 * 10 = 10, then "10" + "02" = "1002", and "3.1" gives "301".
        String xuhao = num1 * 10 + numbers[1];
        return xuhao;
    }

}
