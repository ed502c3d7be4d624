/*
 * Shows the downloads that are still in progress as a list, with a confirm-to-delete action and a
 * per-row start/pause button. The view is built in code, and initData fills the shared list from
 * DataSet.getDownloadInfos(), leaving out statuses 400 and 0. Updates come in two ways. A
 * broadcast on "demo.service.downloading" forwards its "handle" extra to the handler, where 0
 * rebuilds the adapter and 1 does a throttled repaint. The adapter also observes
 * NativeDownloadManager, rebuilding the list on state changes and posting message 1 on progress.
 * The row button asks the server which downloader owns a video, then drives either
 * NativeDownloadManager or DownloadService.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.UIUtils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the downloading tab. It is handed out as a static single instance through
 * newInstance, and that slot is cleared in onDestroy.
 */
public class DownloadingFragment extends BaseFragment {

    private String Tag = "DownloadingFragment";
    private Context mContext = getContext();
    private MyDownloadingAdapter downloadingAdapter;
    private ListView downloadingListView;
    /**
     * Rows currently shown, read directly by the adapter's getCount and getView. initData replaces
     * it with a new list, while onDownloadStateChange clears and refills it in place.
     */
    private List<DownloadInfo> list;
    private Context context;
    private FragmentActivity activity;
    private DownloadedReceiver receiver;
    /**
     * Backing slot for newInstance. onDestroy resets it only when it still points at the instance
     * being destroyed.
     */
    private static DownloadingFragment downloadingFragment;
    private static final String TAG = "DownloadingFragment";
    /**
     * Time in milliseconds of the last throttled repaint; 0 means no repaint has happened yet.
     */
    private long currentTimeMillis = 0;
    private int count =0;

    public DownloadingFragment() {
    }

    /**
     * This returns a single static instance shared across callers. Once created, the same fragment
     * object is reused until it is destroyed.
     */
    public static DownloadingFragment newInstance() {
        if (downloadingFragment == null) {
            downloadingFragment = new DownloadingFragment();
        }
        return downloadingFragment;
    }

    /**
     * Left empty; data is loaded directly in onCreateView through initData.
     */
    @Override
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(Tag, "onCreate View.............");
        activity = getActivity();
        // Views are built with the application context, while the dialog and toasts use the
        // activity.
        context = activity.getApplicationContext();
        //广播接收
        receiver = new DownloadedReceiver();
        // Each broadcast's integer "handle" extra becomes a handler message, so senders choose
        // between a full reload (0) and a throttled repaint (1). onDestroy unregisters this
        // receiver.
        activity.registerReceiver(receiver, new IntentFilter("demo.service.downloading"));
        RelativeLayout view = new RelativeLayout(context);
        // initView must run before initData, because initData calls setAdapter on the ListView
        // that initView creates.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        Log.d(Tag, "Resume.............");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(Tag, "Pause......");
        super.onPause();
    }

    /**
     * Builds a full-size ListView plus a centred empty-state label inside the given
     * RelativeLayout, and wires the tap and long-press handlers.
     */
    private void initView(RelativeLayout view) {
        view.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams downloadingLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        downloadingListView = new ListView(context);
        downloadingListView.setPadding(10, 10, 10, 10);
        downloadingListView.setDivider(null);

        view.addView(downloadingListView, downloadingLayoutParams);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有正在下载的视频!");
        textView.setVisibility(View.GONE);
        ((ViewGroup) downloadingListView.getParent()).addView(textView);
        downloadingListView.setEmptyView(textView);
        // Long-press builds a one-item menu here; the selection is handled in
        // onContextItemSelected.
        downloadingListView.setOnCreateContextMenuListener(onCreateContextMenuListener);
        downloadingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A plain tap also leads to the delete confirmation, the same as the long-press
                // menu item.
                showDialog(position);

            }
        });
    }

    //长按删除条目
    View.OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {
        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            menu.setHeaderTitle("操作");
            // Group 20000000 and item id 0 must match the checks in onContextItemSelected, or the
            // selection is ignored.
            menu.add(20000000, 0, 0, "删除");//组别，id，顺序，标题
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * receiver and observer messages are handled there. Message 0 rebuilds via initData, message 1
     * does a throttled repaint, and any other value does nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    initData();
                    break;
                case 1:
                    // refresh the list at most once per second
                    if (currentTimeMillis == 0) {
                        currentTimeMillis = System.currentTimeMillis();
                        downloadingAdapter.notifyDataSetChanged();
                    } else {
                        if (System.currentTimeMillis() - currentTimeMillis>1000){
                            currentTimeMillis = System.currentTimeMillis();
                            downloadingAdapter.notifyDataSetChanged();

                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds a fresh list and a fresh adapter from DataSet. It runs on first view creation and on
     * handler message 0, which deleteItem also posts.
     */
    private void initData() {
        list = new ArrayList<>();
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        for (DownloadInfo downloadInfo : downloadInfos) {
            // Excludes status 400, which getView draws with the finished icon, and status 0, which
            // deleteItem assigns. So a deleted item disappears on the next rebuild.
            if (downloadInfo.getStatus() != 400&&downloadInfo.getStatus()!=0) {
                list.add(downloadInfo);
            }
        }
        // Each call creates a new adapter and registers it again as a NativeDownloadManager
        // observer. The old adapter is unregistered first so that only one observer remains.
        if (downloadingAdapter != null) {
            downloadingAdapter.unRegisterObserver();
        }
        downloadingAdapter = new MyDownloadingAdapter();
        // The new adapter is attached before it registers as an observer, so callbacks always find
        // it in place.
        downloadingListView.setAdapter(downloadingAdapter);
        if (downloadingAdapter != null) {
            downloadingAdapter.registerObserver();
            downloadingAdapter.notifyDataSetChanged();
        }
    }

    //删除item
    private void deleteItem(int position) {
        // position indexes the current list, so it must come from the same list that was on screen
        // when the dialog opened.
        DownloadInfo downloadInfo = list.get(position);
        String videoId = downloadInfo.getVideoId();
        // Only an item with status 300, drawn as paused, can be removed. Any other status just
        // shows a toast asking to pause first, and the data is left unchanged.
        if (downloadInfo.getStatus() == 300) {
            downloadInfo.setProgress(0);
            downloadInfo.setProgressText("0M/OM");
            // Status 0 makes initData and onDownloadStateChange leave the item out. Saving right
            // away keeps the reset after a restart.
            downloadInfo.setStatus(0);
            DataSet.updateDownloadInfo(downloadInfo);
            DataSet.saveData();
            // The map has an entry only for downloads started through DownloadService, so items
            // from the other downloader skip the cancel step.
            if (DownloadService.downloadermap.get(videoId) != null) {
                DownloadService.downloadermap.get(videoId).cancel();
                Log.d(TAG, "aftercancel " + DownloadService.downloadermap.get(videoId).getStatus());
            }
            // The partial file is located by video id with a ".pcm" suffix and removed only if it
            // exists.
            File file = MediaUtil.createFile(videoId, ".pcm");
            if (file.exists()) {
                Log.d(TAG, "[deleteItem] 准备删除" + file.getAbsolutePath());
                file.delete();
            }
            Toast.makeText(getActivity(), "下载已取消： " + downloadInfo.getJie_data()+"  "+ downloadInfo.getTitle(), Toast.LENGTH_SHORT).show();
            // The rebuild is queued rather than run inline, so it happens after the dialog
            // callback's own repaint finishes.
            handler.sendEmptyMessage(0);
        } else {
            Toast.makeText(getActivity(), "请先暂停下载任务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The position is captured when the dialog opens and used unchanged when the user confirms.
     */
    private void showDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定删除吗？").setTitle("提示").
                setPositiveButton("确定", (dialog, which) -> {
                    deleteItem(position);
                    // Repaints the current adapter at once; the full rebuild from message 0
                    // follows on the handler.
                    downloadingAdapter.notifyDataSetChanged();
                    downloadingListView.invalidate();
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onDestroy() {
        Log.d(Tag, "onDestroy..................");
        // Persists DataSet before the observer and receiver are released, so progress changes made
        // while the fragment was alive are saved.
        DataSet.saveData();
        if (downloadingAdapter != null) {
            downloadingAdapter.unRegisterObserver();
        }
        // Pairs with the registration in onCreateView; activity is the one stored there.
        activity.unregisterReceiver(receiver);
        // The identity check stops an older instance's destruction from clearing a newer instance
        // held in the static slot.
        if (downloadingFragment == this) {
            downloadingFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning false for other groups lets other fragments in the same activity handle their
        // own context menu items.
        if (item.getGroupId() != 20000000) {
            return false;
        }
        switch (item.getItemId()) {
            case 0:
                // The cast holds because the menu was created for a ListView row, which supplies
                // AdapterContextMenuInfo.
                AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
                int position = menuInfo.position;
                showDialog(position);
                break;
        }
        // The item counts as consumed only while this fragment is marked visible to the user.
        return this.getUserVisibleHint();
    }

    private class DownloadedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra defaults to 0 and triggers a full reload.
            int handle = intent.getIntExtra("handle", 0);
            handler.sendEmptyMessage(handle);
        }
    }

    /**
     * List adapter over the outer list. It also observes NativeDownloadManager and turns its
     * callbacks into list rebuilds and throttled repaints.
     */
    class MyDownloadingAdapter extends BaseAdapter implements NativeDownloadManager.DownloadObserver {
        private ViewHolder viewHolder;
        /**
         * getView appends a holder on every call, recycled ones included, so the same holder can
         * appear many times.
         */
        private ArrayList<ViewHolder> holderList = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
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
            // A new row is inflated once and its child views are cached in a ViewHolder on the
            // tag. Recycled rows reuse that holder and skip the lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.version_downloadingitem, null);
                viewHolder.child_videoTitle = (TextView) convertView.findViewById(R.id.child_videoTitle);
                viewHolder.loadingButton = (ImageButton) convertView.findViewById(R.id.loadingButton);
                viewHolder.loadingNumberProgressBar = (ProgressBar) convertView.findViewById(R.id.loadingNumberProgressBar);
                viewHolder.loadingNumberProgressTextView = (TextView) convertView.findViewById(R.id.loadingNumberProgressTextView);
                viewHolder.loadingProgressTextTextView = (TextView) convertView.findViewById(R.id.loadingProgressTextTextView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder != null) {
                holderList.add(viewHolder);
            }

            if (list.size() > 0) {
                // Status 100 shows the waiting text and 300 shows the paused text, each with an
                // empty size label. Any other status shows "<progress>%" and the item's progress
                // text. All cases set the bar to the stored progress.
                if (list.get(position).getStatus() == 100) {
                    viewHolder.loadingNumberProgressTextView.setText("等待");
                    viewHolder.child_videoTitle.setText(list.get(position).getVideo_title());
                    viewHolder.loadingProgressTextTextView.setText("");
                    viewHolder.loadingNumberProgressBar.setProgress(list.get(position).getProgress());
                } else if (list.get(position).getStatus() == 300) {
                    viewHolder.loadingNumberProgressTextView.setText("已暂停");
                    viewHolder.child_videoTitle.setText(list.get(position).getVideo_title());
                    viewHolder.loadingProgressTextTextView.setText("");
                    viewHolder.loadingNumberProgressBar.setProgress(list.get(position).getProgress());
                } else {
                    viewHolder.loadingNumberProgressTextView.setText(list.get(position).getProgress() + "%");
                    viewHolder.child_videoTitle.setText(list.get(position).getVideo_title());
                    viewHolder.loadingProgressTextTextView.setText(list.get(position).getProgressText());
                    viewHolder.loadingNumberProgressBar.setProgress(list.get(position).getProgress());
                }
                // The download icon is the fallback for statuses outside 100–400, such as 0.
                int downloadButtonDrawableId = R.drawable.icon_download;

                switch (list.get(position).getStatus()) {
                    case 100: {
                        downloadButtonDrawableId = R.drawable.icon_download;
                    }
                    break;
                    case 200: {
                        downloadButtonDrawableId = R.drawable.icon_downloading;
                    }
                    break;
                    case 300: {
                        downloadButtonDrawableId = R.drawable.icon_downloadpause;
                    }
                    break;
                    case 400: {
                        downloadButtonDrawableId = R.drawable.icon_downloadfinish;
                    }
                    break;
                }
                viewHolder.loadingButton.setImageResource(downloadButtonDrawableId);
            }

            // Status and ids are read when the button is clicked, not when the row was bound, so
            // the action matches the item's state at click time.
            viewHolder.loadingButton.setOnClickListener(v -> {
                int status = list.get(position).getStatus();
                String videoId = list.get(position).getVideoId();
                String title = list.get(position).getTitle();
                String course_id = list.get(position).getVid();
                // The request runs on the IO scheduler and its result is handled on the main
                // thread. A failure is only logged, so the click then has no visible effect.
                RetrofitSingleton.getInstance().getsApiService().getDownloadVideo(videoId, course_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> {
                    int flag = jsonObject.get("flag").getAsInt();
                    // A "flag" of 1 sends control to NativeDownloadManager; any other value goes
                    // through DownloadService.
                    if (flag == 1) {
                        restartDownloadFromNativeServer(status, videoId);
                    } else {
                        restartDownloadFromCCServer(status, videoId, title);
                    }
                }, throwable -> Log.e(TAG, "getDownloadVideo failed", throwable));

            });

            return convertView;
        }


        /**
         * Maps the row status to a NativeDownloadManager call: 100 and 200 both pause, 300 starts
         * the download, and any other status does nothing.
         */
        public void restartDownloadFromNativeServer(final int status, final String videoId) {
            switch (status) {
                case 100: {
                    // 取消下载
                    NativeDownloadManager.getInstance().pause(videoId);
                }
                break;
                case 200: {
                    // 暂停下载
                    NativeDownloadManager.getInstance().pause(videoId);

                    Log.d(Tag, "fromOurServer..Pause...");
                }
                break;
                case 300: {
                    // 开始下载
                    Log.d(Tag, "fromOurServer..Restart..");
                    NativeDownloadManager.getInstance().download(videoId);
                }
                break;
                default:
                    break;
            }
        }

        /**
         * Maps the row status to a DownloadService action. 100 starts the service with title and
         * videoId extras, and 200 pauses the downloader in downloadermap if one exists. 300
         * resumes that downloader, or starts the service when the map has no entry.
         */
        public void restartDownloadFromCCServer(final int status, final String videoId, final String title) {
            switch (status) {
                case 100: {
                    Intent intent = new Intent(getActivity(), DownloadService.class);
                    intent.putExtra("title", title);
                    intent.putExtra("videoId", videoId);
                    getActivity().startService(intent);

                }
                break;
                case 200: {
                    // 暂停下载
                    Log.d(Tag, "暂停下载");
                    if (DownloadService.downloadermap.get(videoId) != null) {
                        DownloadService.downloadermap.get(videoId).pause();
                    }
                }
                break;
                case 300: {
                    // 开始下载
                    Log.d(Tag, "继续下载");
                    if (DownloadService.downloadermap.get(videoId) != null) {
                        DownloadService.downloadermap.get(videoId).resume();
                    } else {
                        Intent intent = new Intent(getActivity(), DownloadService.class);
                        intent.putExtra("title", title);
                        intent.putExtra("videoId", videoId);
                        getActivity().startService(intent);
                    }

                }
                break;
                default:
                    break;
            }
        }

        public void registerObserver() {
            NativeDownloadManager.getInstance().registerObserver(this);
        }

        public void unRegisterObserver() {
            NativeDownloadManager.getInstance().unRegisterObserver(this);
        }

        /**
         * Progress is not applied here; message 1 repaints at most once per second on the
         * handler's thread.
         */
        @Override
        public void onDownloadProgressChange(DownloadInfo downloadInfo) {
            handler.sendEmptyMessage(1);
        }

        /**
         * Rebuilds the list in place with the same filter as initData, keeping the current
         * adapter. The repaint is sent to the main thread through UIUtils, since this callback's
         * thread is not fixed here.
         */
        @Override
        public void onDownloadStateChange(DownloadInfo downloadInfo) {
            // Skips the rebuild when the fragment has no adapter field set.
            if (downloadingAdapter != null) {
                list.clear();
                List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();

                for (DownloadInfo info : downloadInfos) {
                    if (info.getStatus() != 400&&info.getStatus()!=0) {
                        list.add(info);
                    }

                }
                refreshUI();
            }
        }

        private void refreshUI() {
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Caches a row's child views for getView. refreshMainThreadUI can also update a bound row
     * directly from a status, progress and size label.
     */
    class ViewHolder {
        TextView child_videoTitle;
        ImageButton loadingButton;
        ProgressBar loadingNumberProgressBar;
        TextView loadingNumberProgressTextView;
        TextView loadingProgressTextTextView;
        private float progress;
        private int status;
        private String completeSize;

        /**
         * Touches views, so it must run on the main thread. Statuses 100 and 200 both show the
         * downloading icon, but only 200 also updates the bar, the percentage and the size text.
         * Statuses 300 and 400 change only the icon.
         */
        public void refreshMainThreadUI(final int status, final int progress, final String completeSize) {
            this.status = status;
            this.progress = progress;
            this.completeSize = completeSize;
            switch (status) {
                case 100:
                    loadingButton.setImageResource(R.drawable.icon_downloading);
                    break;
                case 200:
                    loadingButton.setImageResource(R.drawable.icon_downloading);
                    loadingNumberProgressBar.setProgress(progress);
                    loadingNumberProgressTextView.setText(progress + "%");
                    loadingProgressTextTextView.setText(completeSize);
                    break;
                case 300:
                    loadingButton.setImageResource(R.drawable.icon_downloadpause);
                    break;

                case 400:
                    loadingButton.setImageResource(R.drawable.icon_downloadfinish);
                    break;
            }
        }
    }


}
