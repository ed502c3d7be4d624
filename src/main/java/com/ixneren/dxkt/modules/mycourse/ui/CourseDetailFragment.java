/*
 * Shows a course's chapters and sections in an expandable list, loads that outline from the server
 * (or from a cached copy when offline), and turns section taps into playback, purchase prompts or
 * a login screen. The outline lives in static lists and static group/child indices shared with the
 * host activity and other screens; processSectionBean rebuilds them each time data arrives, then
 * reports the chapters through CallBackValues and RxBus. Downloads go through itemDownload, which
 * asks the server which backend to use and passes the section's status code to one of two dispatch
 * methods. Progress broadcasts come back through DownloadReceiver to a Handler that refreshes the
 * adapter. onCreate needs arguments holding "vid" and a host that implements CallBackValues,
 * onAttach needs an OnFragmentInteractionListener host, and onDestroy releases what onCreate and
 * onCreateView registered.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseDetailExpandableListAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailDataBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusPopBuy;
import com.ixneren.dxkt.modules.mycourse.domain.EventBusSendGroupsChilds;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.EventSendInfoToDetailHead;
import com.ixneren.dxkt.modules.mycourse.domain.PlayVideoEvent;
import com.ixneren.dxkt.modules.mycourse.domain.VideoPlayingCompleteEvent;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renraro.version.bean.SectionBean;
import com.renraro.version.bean.SelectCourseBean;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnChildClickListener so that every section tap in the list reaches onChildClick.
 */
public class CourseDetailFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    private static final String TAG = "CourseDetailFragment";

    /**
     * This list is static, so all instances share it. processSectionBean clears and refills it in
     * place, and the adapter holds this same list object, so a refill shows up once
     * notifyDataSetChanged runs.
     */
    public static ArrayList<SectionBean.DataBean.DirBean> chapterList = new ArrayList<>();
    /**
     * Holds sections whose isBuy is 1, whether or not they have expired. In onChildClick a size of
     * 0 or 1 chooses between free playback and the one-section purchase dialog.
     */
    public static List<SectionBean.DataBean.DirBean.JielistBean> hasbuychilds = new ArrayList<>();//已购买的课程节

    /**
     * The static pair childPosition and groupPosition marks the selected section.
     * processSectionBean sets it to the first unbought or expired section, and onChildClick sets
     * it on each tap. The getters and the purchase dialog read it.
     */
    public static int childPosition = 0;
    public static int groupPosition = 0;
    @BindView(R.id.img_share)
    ImageView imgShare;

    /**
     * Registered against the activity in onCreateView and unregistered in onDestroy.
     */
    private DownloadReceiver receiver;
    private View contentView;
    public ExpandableListView elv;
    public String vid;
    /**
     * Disposable for the video-completion subscription made in initRxBusEvent; onDestroy disposes
     * it.
     */
    private Disposable subscribe;


    /**
     * Does nothing, because onCreate already starts the data request.
     */
    @Override
    protected void lazyLoad() {
    }

    private String download;
    /**
     * Read from preferences in onCreate with "" as the default, so itemDownload can call equals on
     * it. The value "2" blocks downloads off Wi-Fi.
     */
    private String wifi_download_yes;

    /**
     * 获取当前点击的节小节
     */
    public static SectionBean.DataBean.DirBean.JielistBean getSelectedSection() {
        // Starts as null. If chapterList is empty or the static indices are out of range, get
        // throws, the exception is logged, and null is returned. For example, with no chapters
        // loaded, chapterList.get(0) throws and the caller receives null.
        SectionBean.DataBean.DirBean.JielistBean expListChild = null;
        try {
            SectionBean.DataBean.DirBean expListGroup = chapterList.get(groupPosition);
            expListChild = expListGroup.getJielist().get(childPosition);
        } catch (Exception e) {
            Log.d(TAG, "[getSelectedSection] "+e.getLocalizedMessage());
        }
        return expListChild;
    }

    // 已购买且未过期的节id
    public static List<String> childids = new ArrayList<>();
    /**
     * Count of every section in every chapter. It is reset to 0 and recounted on each
     * processSectionBean call.
     */
    public static int childsAmount = 0;
    private ArrayList<String> choiceList;

    /**
     * Starts one download per id, in list order, and each one makes its own server request. A null
     * list starts nothing, but the field still keeps it.
     */
    public void setChoice(ArrayList<String> downLoadlist) {
        choiceList = downLoadlist;
        if (choiceList != null) {
            for (int i = 0; i < choiceList.size(); i++) {
                String videoId = choiceList.get(i);
                itemDownload(videoId);
            }
        }
    }

    // 公共的下载方法
    private String free_text_paly = "";

    /**
     * Checks the network rule first. After that, any network type other than 1 combined with a
     * preference of "2" shows a toast and stops before the server is asked.
     */
    private void itemDownload(String videoId) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        if (Constants.getNetworkType(getActivity()) != 1) {
            if (wifi_download_yes.equals("2")) {
                Toast.makeText(getActivity(), "非wifi状态下不能下载，请先设置", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Starts from an empty bean so that an id missing from chapterList still gives a status to
        // dispatch on. If several sections share the id, the last one scanned wins.
        SectionBean.DataBean.DirBean.JielistBean edDownloadInfos = new SectionBean.DataBean.DirBean.JielistBean();

        for (int i = 0; i < chapterList.size(); i++) {
            for (int x = 0; x < chapterList.get(i).getJielist().size(); x++) {
                SectionBean.DataBean.DirBean.JielistBean child = chapterList.get(i).getJielist().get(x);
                if (child.getVideo_id().equals(videoId)) {
                    edDownloadInfos = child;
                }
            }
        }

        // Uses the section's status from the outline bean, not from the download records, to
        // decide between start, pause and resume.
        int status = edDownloadInfos.getStatus();
        String videoTitle = edDownloadInfos.getVideo_title();
        // The course id comes from the activity's static vid, not from this fragment's own vid
        // argument.
        String course_id = CourseVideoCourseDetailActivity.vid;
        String url = "http://dl.example/download/get_video?video_id=" + videoId + "&course_id=" + course_id;
        // The server's flag picks the download backend: 0 means the CC SDK service, 1 means the
        // app's own downloader, and anything else shows an error. A failed request or a missing
        // "flag" field is only logged.
        RetrofitSingleton.getInstance().getsApiService().getDownloadVideo(videoId, course_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    if (jsonObject.get("flag").getAsInt() == 0) {
                        downloadFromCCserver(status, videoId);
                    } else if (jsonObject.get("flag").getAsInt() == 1) {
                        downloadFromOurServer(status, videoId);
                    } else {
                        ToastUtil.showShort("课程错误");
                    }
                }, error -> Log.d(TAG, "[itemDownload] " + error.getLocalizedMessage()));
    }

    // CC 服务器下载
    public void downloadFromCCserver(int status, String videoId) {
        // Codes: 100 starts, 200 pauses, 300 resumes, 400 does nothing because the file is
        // complete. Any other code starts the download service the same way 100 does.
        switch (status) {
            // ========== CC 单个视频开始下载 ==========
            case 100:
                Intent intent = new Intent(getActivity(), DownloadService.class);
                intent.putExtra("videoId", videoId);
                getActivity().startService(intent);// 单个视频下载队列
                break;
            // ========== CC 单个视频停止下载 ==========
            case 200:
                Log.d(TAG, "暂停下载");
                // Pauses only when the service's map already holds a downloader for this id. With
                // no entry, nothing happens.
                if (DownloadService.downloadermap.get(videoId) != null) {
                    DownloadService.downloadermap.get(videoId).pause();
                }
                break;
            // ========== CC 继续下载按钮 ==========
            case 300:
                Log.d(TAG, "继续下载");
                // When the map has no downloader for this id, the service is started again so the
                // download begins afresh instead of the tap being lost.
                if (DownloadService.downloadermap.get(videoId) != null) {
                    DownloadService.downloadermap.get(videoId).resume();
                } else {
                    Intent intentgo = new Intent(getActivity(), DownloadService.class);
                    intentgo.putExtra("videoId", videoId);
                    getActivity().startService(intentgo);
                }
                break;
            // 文件下载完成
            case 400:
                Log.d(TAG, "文件下载完成");
                break;
            default:
                Intent intentdefault = new Intent(getActivity(), DownloadService.class);
                intentdefault.putExtra("videoId", videoId);
                getActivity().startService(intentdefault);// 单个视频下载队列
                break;
        }
    }

    // 本地服务器下载
    public void downloadFromOurServer(int status, String videoId) {
        // Uses the same status codes as downloadFromCCserver. For the in-app manager, resume (300)
        // and unknown codes both call download, so download itself has to handle a partly
        // downloaded file.
        switch (status) {
            // ========== 本地 单个视频开始下载 ==========
            case 100:
                Log.d(TAG, "开始下载");
                NativeDownloadManager.getInstance().download(videoId);
                break;
            // ========== 本地 单个视频停止下载 ==========
            case 200:
                Log.d(TAG, "本地：暂停下载");
                NativeDownloadManager.getInstance().pause(videoId);
                break;
            // ========== 继续下载按钮 ==========
            case 300:
                Log.d(TAG, "本地：继续下载");
                NativeDownloadManager.getInstance().download(videoId);
                break;
            // ========== 本地 文件下载完成 ==========
            case 400:
                Log.d(TAG, "本地：文件下载完成");
                break;
            default:
                Log.d(TAG, "0.0 = = = = =");
                NativeDownloadManager.getInstance().download(videoId);
                break;
        }
    }

    /**
     * Listens for the "demo.service.downloading" action. For three known error codes it shows a
     * toast, and it always forwards the broadcast's handle to the handler. With no handle extra
     * the value is 0, which refreshes the list at once.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int handle = intent.getIntExtra("handle", 0);
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Toast.makeText(context, "网络异常，请点击下载列表重新连接", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }

            // The handle chooses the handler branch: 0 refreshes now, 1 refreshes at most once a
            // second, and 5 takes no action.
            handler.sendEmptyMessage(handle);
        }
    }

    // 关联listview 组内更新UI
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    viewAdapter.notifyDataSetChanged();
                    break;
                // Example: the first message at t=0 refreshes and stores t. A message at 500 ms is
                // dropped. One at 1200 ms refreshes and stores 1200. Dropped messages are not
                // replayed, so the list can lag until the next message arrives.
                case 1: // 最多每秒刷新一次
                    if (currentTimeMillis == 0) {
                        currentTimeMillis = System.currentTimeMillis();
                        viewAdapter.notifyDataSetChanged();
                    } else {
                        long nextTimeMillis = System.currentTimeMillis();
                        if (nextTimeMillis - currentTimeMillis > 1000) {
                            currentTimeMillis = nextTimeMillis;
                            viewAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 5:
                    String videoId = (String) msg.obj;
                    break;
            }
        }

        ;
    };

    private int free_count = 1;
    /**
     * Time of the last throttled refresh; 0 means no refresh has happened yet.
     */
    private long currentTimeMillis = 0;
    /**
     * Instance list of sections that are unbought or expired, rebuilt in processSectionBean. Its
     * first entry decides the initial selection.
     */
    public List<SectionBean.DataBean.DirBean.JielistBean> hasnotbuychilds = new ArrayList<>();
    public CourseDetailExpandableListAdapter viewAdapter;

    /**
     * Created only when isFirstShowHandout is true at view creation. Otherwise it stays null, and
     * onChildClick guards its use with the same flag.
     */
    private PopupWindow handoutCarePopupWindow;
    private boolean isFirstShowHandout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Order matters here. The lists are cleared and refilled first, then the adapter is refreshed,
     * then counts and selections are derived, and the host is told last, so listeners see the
     * complete new outline.
     */
    private void processSectionBean(SectionBean sectionBean) {
        this.sectionBean = sectionBean;

        chapterList.clear();
        hasbuychilds.clear();
        hasnotbuychilds.clear();
        childsAmount = 0;
        chapterList.addAll(sectionBean.getData().getDir());

        // viewAdapter is null until onCreateView runs. Data that arrives earlier still lands in
        // chapterList, which initData later hands to the adapter.
        if (viewAdapter != null) {
            viewAdapter.setData(chapterList);
            viewAdapter.notifyDataSetChanged();
            for (int i = 0; i < chapterList.size(); i++) {
                // Every group is expanded here because initData's group click listener consumes
                // clicks, so users cannot expand groups themselves.
                elv.expandGroup(i);
            }
        }

        // Counts every section, and adds each bought one to hasbuychilds whether or not it has
        // expired.
        for (int i = 0; i < chapterList.size(); i++) {
            SectionBean.DataBean.DirBean group = chapterList.get(i);
            for (int y = 0; y < group.getJielist().size(); y++) {
                SectionBean.DataBean.DirBean.JielistBean child = group.getJielist().get(y);
                // 所有的节的总数
                childsAmount++;
                // 已购买的节
                if (child.getIsBuy() == 1) {
                    if (child.getIsBuy() == 1) {
                        hasbuychilds.add(child);
                    }
                }
            }
        }
        // The first unbought or expired section becomes the selection. Example: chapter 0 is fully
        // bought and the second section of chapter 1 is unbought, giving groupPosition 1 and
        // childPosition 1. If no section qualifies, the indices keep their earlier values.
        for (int i = 0; i < chapterList.size(); i++) {
            SectionBean.DataBean.DirBean group = chapterList.get(i);
            for (int y = 0; y < group.getJielist().size(); y++) {
                SectionBean.DataBean.DirBean.JielistBean child = group.getJielist().get(y);
                // 未购买或已过期的节，选中其中第一个
                if (child.getIsBuy() == 0 || child.isExpire()) {
                    hasnotbuychilds.add(child);

                    if (hasnotbuychilds.size() == 1) {
                        groupPosition = i;
                        childPosition = y;
                    }
                }
            }
        }

        // 把章节数据传给宿主Activity
        callBackValues.SendMessage(chapterList, null);
        // The same chapter list is also posted on RxBus for subscribers outside the host. As with
        // the callback, the child list is passed as null.
        RxBus.getDefault().post(new EventBusSendGroupsChilds(chapterList, null));
    }


    /**
     * Only this constructor sets courseDetailDataBean. The system recreates fragments with the
     * empty constructor, so the bean is kept in the saved state and read back in onCreate.
     */
    public CourseDetailFragment(CourseDetailDataBean courseDetailDataBean) {
        this.courseDetailDataBean = courseDetailDataBean;
    }

    /**
     * Example: a file "abc.mp4" yields "abc", and files not ending in ".mp4" are skipped. A
     * directory that is missing or empty gives an empty list.
     */
    private List<String> addOldVideo() {
        // 已下载到本地的视频id
        String dirPath = Constants.VIDEO_DOWNLOAD;
        File fileDir = new File(dirPath);
        List<String> fileDownloaded = new ArrayList<>();

        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] videoFiles = fileDir.listFiles();

            if (videoFiles != null && videoFiles.length > 0) {
                for (File videoFile : videoFiles) {
                    String fileName = videoFile.getName();
                    if (!fileName.endsWith(".mp4")) {
                        continue;
                    }
                    String videoId = videoFile.getName().substring(0, fileName.length() - 4);
                    fileDownloaded.add(videoId);
                }
            }
        }
        return fileDownloaded;
    }

    /**
     * Creates or updates one DownloadInfo per section from chapterList plus the course-level
     * fields. Call it after chapterList is filled, because an empty list creates nothing.
     */
    private void addDownLoadData() {
        courseDetailDataBean.getData().getVideo().getIsfree();
        courseDetailDataBean.getData().getVideo().getJie_buy_count();
        String imgurl = courseDetailDataBean.getData().getVideo().getImgurl();
        String vidoetitle = courseDetailDataBean.getData().getVideo().getVideo_title();
        String course_duration = courseDetailDataBean.getData().getVideo().getDuration();

        String expire_time = courseDetailDataBean.getData().getVideo().getExpire_time();
        List<String> fileDownloaded = addOldVideo();
        for (int i = 0; i < chapterList.size(); i++) {
            Map<String, String> group = new HashMap<>();
            SectionBean.DataBean.DirBean dirBean = chapterList.get(i);
            String group_video_title = dirBean.getVideo_title();
            String zhangid = dirBean.getId();
            String order = dirBean.getOrder();
            group.put("group", group_video_title);
            group.put("zhangid", zhangid);
            group.put("order", order);

            List<SectionBean.DataBean.DirBean.JielistBean> child_data_two = dirBean.getJielist();
            List<Map<String, Object>> childs = new ArrayList<>();
            for (int j = 0; j < child_data_two.size(); j++) {
                SectionBean.DataBean.DirBean.JielistBean jielistBean = child_data_two.get(j);
                String video_title = jielistBean.getVideo_title();
                String video_id = jielistBean.getVideo_id();
                String duration = jielistBean.getDuration().trim();
                jielistBean.getAllow_download();
                String isstudy = jielistBean.getIsStudy() + "";
                jielistBean.getOrder();
                String jieid = jielistBean.getId();
                String hasExercises = jielistBean.getIsStudy() + "";
                jielistBean.getTopic();
                // Example: with chapter index 1 and section index 2, xuhao is (2*100+3) = "203"
                // and jie_data is "2.3".
                String xuhao = ((i + 1) * 100 + (j + 1)) + "";
                String jie_data = (i + 1) + "." + (j + 1);
                String videoTitle = jie_data + " " + video_title;
                String courseTime = "0";

                if (DataSet.hasDownloadInfo(video_id)) {// 旧记录缺少这两个字段时移除
                    String hasInClassExerciseCourse = DataSet.getDownloadInfo(video_id).getHasExercises();
                    String is_done = DataSet.getDownloadInfo(video_id).getZhangid();

                    if (hasInClassExerciseCourse == null && is_done == null) {
                        // Once the record is removed, the check below sees no record and rebuilds
                        // it with current fields.
                        DataSet.removeDownloadInfo(video_id);
                    }
                }
                if (!DataSet.hasDownloadInfo(video_id)) {// 如果下载列表里面没有，新增一条记录
                    DownloadInfo downloadInfo = new DownloadInfo(jie_data, xuhao, hasExercises
                            , zhangid, jieid, imgurl, vidoetitle, video_id, video_title, videoTitle, -1, vid, course_duration, duration, 0, 0, courseTime, 0);
                    DataSet.addDownloadInfo(downloadInfo);
                    // The video id is already an .mp4 on disk, so the record is marked complete
                    // (400) and no new download is needed. The video id is also flagged with "1"
                    // in the "jiami" preferences.
                    if (fileDownloaded.contains(downloadInfo.getVideoId())) {//本地有就不需要再去下载了
                        downloadInfo.setStatus(400);
                        DataSet.updateDownloadInfo(downloadInfo);
                        SharedPreferences prefs = MyApplication.getContext().getSharedPreferences("jiami", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(downloadInfo.getVideoId(), "1");
                        editor.commit();
                    }
                } else {
                    // Only existing records are updated here. courseTime becomes "1" when the
                    // course's expire_time counts as expired, and "0" otherwise.
                    if (Constants.isExpireNew(expire_time)) {
                        courseTime = "1";
                    } else {
                        courseTime = "0";
                    }
                    DataSet.getDownloadInfo(video_id).setCourseTime(courseTime);
                }
            }
        }
    }

    /**
     * Set in onCreate by casting the host activity. A host that does not implement CallBackValues
     * fails there with a ClassCastException.
     */
    public CallBackValues callBackValues;
    private SectionBean sectionBean;

    /**
     * Set by the bean constructor or restored from saved state in onCreate. It is null if neither
     * happened.
     */
    private CourseDetailDataBean courseDetailDataBean;


    public CourseDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Parses with a fresh Gson and passes the result straight to processSectionBean, on whatever
     * thread this method is called from.
     */
    private void getSectionsFromJson(JsonObject jsonObject) {
        Gson gson = new Gson();
        final SectionBean sectionBean = gson.fromJson(jsonObject, SectionBean.class);
        processSectionBean(sectionBean);
    }

    /**
     * Runs on the main thread, and reloads the outline only when the message is exactly
     * "refreshCourse".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hellEventBus(EventRefreshBuyCourse cl) {
        if (cl.getMsg().equals("refreshCourse")) {
            getCourseDetailData();
        }
    }


    private OnFragmentInteractionListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callBackValues = (CallBackValues) getActivity();
        // getArguments must not be null and must carry "vid", which every request in this file
        // uses.
        data = getArguments();
        vid = data.getString("vid");
        download = data.getString("download");
        if (savedInstanceState != null) {
            // Restores the bean that onSaveInstanceState wrote as JSON, because a recreated
            // fragment goes through the empty constructor.
            courseDetailDataBean = new Gson().fromJson(savedInstanceState.getString("courseDetailDataBean"), CourseDetailDataBean.class);
        }
        wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes", "");

        // The request starts before any view exists. processSectionBean copes with a null adapter,
        // so the ordering is safe.
        getCourseDetailData();
        // Registered in onCreate and unregistered in onDestroy, so it receives events while the
        // view is gone too.
        EventBus.getDefault().register(this);
        initRxBusEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null bean as "null", which reads back as null.
        outState.putString("courseDetailDataBean", new Gson().toJson(courseDetailDataBean));
    }

    /**
     * A response whose flag is 1 is cached whole under "detail"+vid and passed on. Any other flag
     * becomes an error carrying the server's "msg". Both doOnError and doOnNext run on the main
     * thread because they sit after observeOn.
     */
    private void getCourseDetailData() {
        RetrofitSingleton.getInstance().getsApiService().getVideoChapterAndSections(vid, SharedPreferenceUtil.getInstance().getUser().getUid())
                .flatMap(jsonObject -> {
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        SharedPreferenceUtil.getInstance().putString("detail" + vid, new Gson().toJson(jsonObject));//内容全部保存
                        return Observable.just(jsonObject);
                    } else {
                        return Observable.error(new RuntimeException(jsonObject.get("msg").getAsString()));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {//出错且没有网络时，使用缓存的数据
                    String coursestring = SharedPreferenceUtil.getInstance().getString("detail" + vid, "");
                    // The cache is used only when the device is offline. An error while online is
                    // just logged. The host has to be CourseVideoCourseDetailActivity or this cast
                    // throws.
                    if (!((CourseVideoCourseDetailActivity) getActivity()).checkNetWorkStatus(getActivity())) {
                        if (!TextUtils.isEmpty(coursestring)) {
                            Logger.e(coursestring);
                            JsonObject jsonObject = new JsonParser().parse(coursestring).getAsJsonObject();
                            getSectionsFromJson(jsonObject);
                        }
                    }

                })
                .doOnNext(jsonObject -> getSectionsFromJson(jsonObject))
                .subscribe(jsonObject -> {
                }, error -> Log.d(TAG, "[getCourseDetailData] " + error.getLocalizedMessage()));
    }

    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String free_videoTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_coursedetail, container, false);

        // Binding has to happen before initData, which writes to tvTitle and rlHead.
        ButterKnife.bind(this, contentView);
        receiver = new DownloadReceiver();
        // Registered with the activity here, in the view lifecycle, but unregistered in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        initView();
        initData();
        initPopupHandout();

        return contentView;
    }

    private void initView() {
        elv = (ExpandableListView) contentView.findViewById(R.id.expandableListView);
        elv.setOnChildClickListener(this);
    }

    /**
     * Opens the host's share UI, then sends the course title joined to the price by "¥" to two
     * analytics trackers. It needs courseDetailDataBean to be non-null.
     */
    @OnClick(R.id.img_share)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                ((CourseVideoCourseDetailActivity) getActivity()).showShare();
                HashMap<String, String> mapshare = new HashMap<>();
                mapshare.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                MobclickAgent.onEvent(getActivity(), "video_detail_share_btn", mapshare);
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("课程", courseDetailDataBean.getData().getVideo().getVideo_title() + "¥" + courseDetailDataBean.getData().getVideo().getT_price());
                    SensorsDataAPI.sharedInstance(getActivity()).track("video_detail_share_btn", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public Bundle data;


    public void initData() {
        elv.setDivider(null);
        // The adapter shares the static chapterList and the handler, which the adapter can then
        // message for refreshes.
        viewAdapter = new CourseDetailExpandableListAdapter(getActivity(), chapterList, handler);
        viewAdapter.registerObserver();
        elv.setAdapter(viewAdapter);
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Returning true consumes group clicks, so groups cannot be collapsed and stay as
                // processSectionBean expanded them.
                return true;
            }
        });
        // 有标题时显示标题，否则隐藏标题栏
        String title = data.getString("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            rlHead.setVisibility(View.GONE);
        }
    }

    private void initRxBusEvent() {
        // When a video finishes, this opens after-school notes for the finished section, with the
        // section that follows it (across chapter boundaries) as the next video. Nothing opens if
        // the id is not found or it was the final section. There is no observeOn, so this runs on
        // whatever thread posted the event.
        subscribe = RxBus.getDefault().toObservable(VideoPlayingCompleteEvent.class)
                .doOnNext(event -> {
                    // Example: chapter A holds s1 and s2, and chapter B holds s3. A last id of s2
                    // puts s2's id as "jieid" and A's id as "zhangid", then "nextvideo" becomes s3
                    // from chapter B.
                    Intent intent = new Intent(getActivity(), AfterSchoolNotesActivity.class);
                    boolean foundStartIndex = false;
                    boolean found = false;
                    loop:
                    for (SectionBean.DataBean.DirBean chapter : chapterList) {
                        checkSection:
                        for (SectionBean.DataBean.DirBean.JielistBean section : chapter.getJielist()) {
                            // Every section up to and including the matching one is skipped. The
                            // first section after it is the next video.
                            if (!foundStartIndex) {
                                if (section.getVideo_id().equals(event.getLastVideoId())) {
                                    foundStartIndex = true;
                                    intent.putExtra("jieid", section.getId());
                                    intent.putExtra("zhangid", chapter.getId());
                                }
                                continue checkSection;
                            }

                            intent.putExtra("nextvideo", section.getVideo_id());
                            startActivity(intent);
                            found = true;
                            break loop;
                        }
                        if (found) {
                            break loop;
                        }
                    }
                })
                .subscribe();
        // Reloads the outline after a login so that purchase flags match the new user, and
        // delivers on the main thread.
        subscribelogin = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((event) -> {
                    if (event.isLogin()) {
                        getCourseDetailData();
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
        // Releases, in turn, the EventBus registration, both RxBus subscriptions, the receiver and
        // the adapter observer. getActivity is still available in onDestroy, which the
        // unregisterReceiver call depends on.
        EventBus.getDefault().unregister(this);
        subscribelogin.dispose();
        subscribe.dispose();
        getActivity().unregisterReceiver(receiver);
        viewAdapter.unRegisterObserver();
    }

    /**
     * 获取当前选中节的视频id
     */
    public String getCurrentSelectedVideoId() {
        // Unlike getSelectedSection, this throws IndexOutOfBoundsException when the static indices
        // do not fit chapterList.
        SectionBean.DataBean.DirBean expListGroup = chapterList.get(groupPosition);
        String videoId = expListGroup.getJielist().get(childPosition).getVideo_id();
        return videoId;
    }

    public String getCurrentSelectedVideoTitle() {
        SectionBean.DataBean.DirBean expListGroup = chapterList.get(groupPosition);
        String videoTitle = expListGroup.getJielist().get(childPosition).getVideo_title();
        return videoTitle;
    }

    private void initPopupHandout() {
        // The preference defaults to true, so the hint popup is built on first use and skipped
        // once onChildClick has stored false.
        isFirstShowHandout = SharedPreferenceUtil.getInstance().getBoolean("isFirstShowHandout", true);
        if (isFirstShowHandout) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.handout_care_popupwindow, null);
            // The popup is 110 by 30 dp. It takes focus and closes on outside touches.
            handoutCarePopupWindow = new PopupWindow(popupView
                    , DensityUtil.dip2px(getActivity(), 110)
                    , DensityUtil.dip2px(getActivity(), 30));
            handoutCarePopupWindow.setBackgroundDrawable(getDrawable());
            handoutCarePopupWindow.setFocusable(true);
            handoutCarePopupWindow.setTouchable(true);
            handoutCarePopupWindow.setOutsideTouchable(true);
        }
    }

    private Drawable getDrawable() {
        // Gives the popup a non-null background drawable with a transparent fill.
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        // 给ShapeDrawable的画笔设置颜色值
        bgdrawable.getPaint().setColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        return bgdrawable;
    }

    private Disposable subscribelogin;

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The one-time hint appears only for a bought, unexpired section whose topic is 1. It sits
        // 112 dp from the screen's right edge and 18 dp above the row's top, and afterwards the
        // flag is cleared both in memory and in preferences.
        if (chapterList.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1
                && !chapterList.get(groupPosition).getJielist().get(childPosition).isExpire()
                && chapterList.get(groupPosition).getJielist().get(childPosition).getTopic() == 1
                && isFirstShowHandout) {

            int[] localtion = new int[2];
            if (v != null) {
                v.getLocationOnScreen(localtion);
                handoutCarePopupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                        DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(getActivity(), 112),
                        localtion[1] - DensityUtil.dip2px(getActivity(), 18));
                isFirstShowHandout = false;
                SharedPreferenceUtil.getInstance().putBoolean("isFirstShowHandout", false);
            }
        }
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // A uid of 0 or less opens login and does nothing else, so the selection stays unchanged.
        if (uid <= 0) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // Static indices are updated before any dialog opens, because the one-section dialog
            // reads them when its button is pressed.
            if (groupPosition < chapterList.size()) {
                CourseDetailFragment.groupPosition = groupPosition;
                CourseDetailFragment.childPosition = childPosition;
                callBackValues.Sendmessage2(childPosition, groupPosition);

                SectionBean.DataBean.DirBean expListGroup = chapterList.get(groupPosition);
                SectionBean.DataBean.DirBean.JielistBean expListChild = expListGroup
                        .getJielist().get(childPosition);

                // Example: with groupPosition 0, order "3" and title "Intro", the result is
                // "1.3Intro", with no space. group_child uses positions instead, so child index 2
                // gives "1.3".
                String videoTitle = (groupPosition + 1) + "." + expListChild.getOrder() + expListChild.getVideo_title();
                int isbuy = expListChild.getIsBuy();
                String vid = expListChild.getVideo_id();
                String jid = expListChild.getId();
                String zid = expListGroup.getId();
                String duration = expListChild.getDuration();
                String video_to = "0";
                // The resume point defaults to "0" and comes from the study record only when
                // isStudy is 1 and the value is non-empty. It must be numeric, because
                // Long.parseLong reads it below.
                if (expListChild.getIsStudy() == 1) {
                    if (!TextUtils.isEmpty(expListChild.getStudy().getVideo_to())) {
                        video_to = expListChild.getStudy().getVideo_to();
                    }
                }
                String group_child = (groupPosition + 1) + "." + (childPosition + 1);
                // A non-zero can_buy_section selects per-section buying. Otherwise the
                // whole-course branch below runs.
                if (CourseVideoCourseDetailActivity.can_buy_section != 0) {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getUidString())) {

                        RxBus.getDefault().post(new PlayVideoEvent(vid, videoTitle, true, false, jid, zid, this.vid, Long.parseLong(video_to)));
                        sendMesToDetail(group_child, videoTitle, duration, isbuy, "10", vid);
                    } else {
                        // A bought, unexpired section is highlighted and played from its resume
                        // point.
                        if (chapterList.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1
                                && !chapterList.get(groupPosition).getJielist().get(childPosition).isExpire()) {
                            Logger.e("1111111111111");
                            viewAdapter.setSelectChildGroup(groupPosition, childPosition);
                            RxBus.getDefault().post(new PlayVideoEvent(vid, videoTitle, false, false, jid, zid, this.vid, Long.parseLong(video_to)));
                            sendMesToDetail(group_child, videoTitle, duration, isbuy, "10", vid);
                        } else if (hasbuychilds.size() == 0 && !chapterList.get(groupPosition).getJielist().get(childPosition).isExpire()) {
                            viewAdapter.setSelectChildGroup(groupPosition, childPosition);
                            RxBus.getDefault().post(new PlayVideoEvent(vid, videoTitle, true, false, jid, zid, this.vid, 0L));
                        } else if (hasbuychilds.size() == 1 && !chapterList.get(groupPosition).getJielist().get(childPosition).isExpire()) {
                            new AlertDialog.Builder(getContext())
                                    .setTitle("1元购买本节")
                                    .setMessage("只用1元就可以观看本节视频，要继续吗？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //点击确定后进入1元购买本节的确认订单
                                            SectionBean.DataBean.DirBean expListGroup = chapterList.get(CourseDetailFragment.groupPosition);
                                            SectionBean.DataBean.DirBean.JielistBean expListChild = expListGroup
                                                    .getJielist().get(CourseDetailFragment.childPosition);

                                            SelectCourseBean bean = new SelectCourseBean();
                                            bean.setGroup_child(expListGroup.getOrder() + "." + expListChild.getOrder());
                                            bean.setChildName(expListChild.getVideo_title());
                                            bean.setChildDuration(expListChild.getDuration());
                                            bean.setIsBuy(expListChild.getIsBuy());
                                            bean.setChildId(expListChild.getId());
                                            bean.setGroup_order(CourseDetailFragment.groupPosition);
                                            bean.setChild_order(CourseDetailFragment.childPosition);
                                            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                            intent.putExtra("onebuy", "yes");
                                            MultiCourseBuyActivity.selectedJieIds.add(bean);
                                            startActivity(intent);

                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .create()
                                    .show();
                        } else {
                            // Every other case, including expired sections, asks subscribers to
                            // show the purchase popup.
                            EventBus.getDefault().post(new EventBusPopBuy("popBuy"));
                        }
                        // The header update runs for all four branches above, whether or not
                        // playback started.
                        sendMesToDetail(group_child, videoTitle, duration, isbuy, "10", vid);
                    }
                } else {
                    // In whole-course mode, isbuy 1 on the activity plays the tapped section.
                    // Anything else offers to buy everything.
                    if (CourseVideoCourseDetailActivity.isbuy == 1) {
                        viewAdapter.setSelectChildGroup(groupPosition, childPosition);
                        RxBus.getDefault().post(new PlayVideoEvent(vid, videoTitle, false, false, jid, zid, this.vid, Long.parseLong(video_to)));
                        sendMesToDetail(group_child, videoTitle, duration, isbuy, "10", vid);
                    } else {
                        // 全部购买
                        new AlertDialog.Builder(getContext())
                                .setTitle("全部购买")
                                .setMessage("是否要全部购买")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 默认点击确定后将剩下的集合、数据传递到购买页面
                                        for (int i = 0; i < chapterList.size(); i++) {
                                            SectionBean.DataBean.DirBean expListGroup = chapterList.get(i);
                                            for (int y = 0; y < expListGroup.getJielist().size(); y++) {
                                                SectionBean.DataBean.DirBean.JielistBean expListChild = expListGroup
                                                        .getJielist().get(y);
                                                SelectCourseBean bean = new SelectCourseBean();
                                                bean.setGroup_child(expListGroup.getOrder() + "." + expListChild.getOrder());
                                                bean.setChildName(expListChild.getVideo_title());
                                                bean.setChildDuration(expListChild.getDuration());
                                                bean.setIsBuy(expListChild.getIsBuy());
                                                bean.setChildId(expListChild.getId());
                                                if (expListChild.getIsBuy() == 1 && !expListChild.isExpire()) {
                                                    childids.add(expListChild.getId());
                                                }
                                                bean.setChildId(expListChild.getId());
                                                MultiCourseBuyActivity.selectedJieIds.add(bean);
                                            }
                                        }
                                        // 剔除已购买的节
                                        for (int i = MultiCourseBuyActivity.selectedJieIds.size() - 1; i >= 0; i--) {
                                            if (childids.contains(MultiCourseBuyActivity.selectedJieIds.get(i).getChildId())) {
                                                MultiCourseBuyActivity.selectedJieIds.remove(i);
                                            }
                                        }
                                        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                        startActivity(intent);

                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }

            }
        }
        // Always returns true, so the list treats every section click as handled.
        return true;
    }

    /**
     * Every call in this file passes "10" as watchState. The event goes to EventBus subscribers
     * such as the detail header.
     */
    public void sendMesToDetail(String group_child, String tiltle, String during, int isbuy, String watchState, String vid) {
        EventBus.getDefault().post(new EventSendInfoToDetailHead(group_child, tiltle, during, isbuy, watchState, vid));
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * The host activity implements this. SendMessage receives the chapter list after each load,
     * and Sendmessage2 receives the tapped child and group indices.
     */
    public interface CallBackValues {
        void SendMessage(List<SectionBean.DataBean.DirBean> chapterList, List<List<SectionBean.DataBean.DirBean.JielistBean>> childList);

        void Sendmessage2(int childPosition, int groupPosition);
    }
}
