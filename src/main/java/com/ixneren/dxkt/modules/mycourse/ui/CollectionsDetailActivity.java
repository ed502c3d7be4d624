/*
 * Lists the videos of a collection identified by the "kid" extra for the current user. onCreate
 * reads uid and kid, sets up the toolbar and list, then builds a Retrofit client and enqueues
 * getCollectionDetail with a CollectionsDetailCallback given the handler and mList. When the
 * handler receives message 7 it attaches DetailAdapter, which draws rows from mList. Each row
 * shows a numbered title, study progress and duration. Tapping a row marks that video as playing
 * in DataSet, records it in preferences named by kid, and opens CourseBuiedInfo.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.IxnerenApi;
import com.ixneren.dxkt.component.callback.CollectionsDetailCallback;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.renraro.version.bean.ColDetailBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CollectionsDetailActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    /**
     * The activity itself, used for row inflation and the per-collection preferences.
     */
    private Context mContext = CollectionsDetailActivity.this;
    private static final String TAG = "CollectionDetail";
    private String kid;
    private Retrofit mRetrofit;
    private IxnerenApi ixnerenApi;
    /**
     * Passed to the callback and read by position in the adapter; the adapter only draws after
     * message 7 arrives.
     */
    private List<ColDetailBean> mList = new ArrayList<>();
    private ListView mListView;
    private DetailAdapter detailAdapter;
    private SharedPreferences mSharePreferences;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections_detail);

        //得到用户id
        mSharePreferences = getBaseContext().getSharedPreferences("DOUXUE", MODE_PRIVATE);
        uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // getExtras() is dereferenced directly, so the starting intent has to carry extras.
        kid = getIntent().getExtras().getString("kid");

        initView();
        initData();
    }

    private void initView() {
        initToolbar();
        mListView = (ListView) findViewById(R.id.lv_collections_detail);
        Log.d(TAG, kid + ":kid");
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The up arrow is handled by the home case in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initData() {
        mRetrofit = new Retrofit.Builder()
                .baseUrl("http://m.coursehub.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ixnerenApi = mRetrofit.create(IxnerenApi.class);
        Call<JsonObject> getCollectionDetail = ixnerenApi.getCollectionDetail(uid, kid);
        // The callback receives the handler, the call and mList.
        CollectionsDetailCallback collDetailCallback = new CollectionsDetailCallback(mHandler, getCollectionDetail, mList);
        getCollectionDetail.enqueue(collDetailCallback);
        // Creating the adapter after enqueue is still in time, because the handler runs on the
        // main thread, which is busy in onCreate until this returns.
        detailAdapter = new DetailAdapter();
    }

    /**
     * Only what 7 is acted on; any other value is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    mListView.setAdapter(detailAdapter);
                    break;
            }
        }
    };

    /**
     * getItem returns null and getItemId 0, so the row data comes only from mList by position.
     */
    class DetailAdapter extends BaseAdapter {
        ViewHolder holder;

        @Override
        public int getCount() {
            return mList.size();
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

            // A recycled row reuses the ViewHolder stored in its tag instead of looking the views
            // up again.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_collections_detail, null);
                holder = new ViewHolder();
                holder.main_top_bar = (LinearLayout) convertView.findViewById(R.id.ll_main);
                holder.pb_learnt = (ProgressBar) convertView.findViewById(R.id.studyFinishProgressBar);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_videoTitle);
                holder.tv_duration = (TextView) convertView.findViewById(R.id.myCourseDurationTV);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A parse or conversion failure in a row is caught. The row then shows no progress
            // or duration text.
            try {
                ColDetailBean bean = mList.get(position);
                String id = bean.getId();
                String item_id = bean.getItem_id();
                String video_id = bean.getVideo_id();
                String video_title = bean.getVideo_title();
                // Positions count from 0, so row 0 is shown as "1. " plus its title.
                holder.tv_title.setText((position + 1) + ". " + video_title);

                // A new listener is set on every getView call, replacing the one a recycled row
                // carried, with the current position captured.
                holder.main_top_bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A preferences file named by kid holds the last played video_id for this
                        // collection.
                        SharedPreferences vidPreferences = mContext.getSharedPreferences(
                                kid, Context.MODE_PRIVATE);
                        final String video_id1 = vidPreferences.getString("video_id", "");

                        // The previous video is set to state 2 and the tapped one to 1. A DataSet
                        // failure is printed here, and navigation still proceeds.
                        try {
                            // 取消之前的视频播放的按钮状态
                            if (!video_id1.equals(""))
                                DataSet.getDownloadInfo(video_id1).setIs_play(2);


                            // 点击播放后改变按钮状态
                            SharedPreferences.Editor vidEditor = vidPreferences.edit();
                            String video_id = mList.get(position).getVideo_id();

                            DataSet.getDownloadInfo(video_id).setIs_play(1);

                            vidEditor.putString("video_id", video_id);
                            vidEditor.putInt("progresssign", 3);

                            // commit writes synchronously, so the values are stored before the
                            // next activity is started.
                            vidEditor.commit();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Only opens the next screen when kid is non-empty, passing kid under the
                        // "vid" key.
                        if (!TextUtils.isEmpty(kid)) {
                            Intent intent = new Intent(getBaseContext(), CourseBuiedInfo.class);
                            intent.putExtra("vid", kid);
                            startActivity(intent);
                        }
                    }
                });

                // Study time is in seconds. Percent = seconds * 100 /
                // MyTimeUtils.MinutesToSeconds(duration), truncated by integer division; for
                // example 90 seconds over 300 gives 30. A non-numeric value or a zero divisor
                // throws into the catch below.
                String time_to = bean.getStudy_time_to();
                String learnt = MyTimeUtils.secondsToMinute(Long.parseLong(time_to));
                //计算学习百分比
                int perStudy = Integer.parseInt(bean.getStudy_time_to()) * 100 / MyTimeUtils.MinutesToSeconds(bean.getDuration());
                holder.pb_learnt.setProgress(perStudy);
                holder.tv_duration.setText(learnt + " / " + bean.getDuration());

            } catch (Exception e) {
                e.printStackTrace();
                // The reset matters because a recycled row would otherwise keep the previous row's
                // progress and duration; the title and click listener set earlier stay in place.
                holder.pb_learnt.setProgress(0);
                holder.tv_duration.setText("");
            }
            return convertView;
        }
    }

    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_duration;
        public ProgressBar pb_learnt;
        public LinearLayout main_top_bar;
    }

    /**
     * These lifecycle overrides add nothing beyond calling the superclass.
     */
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
        super.onDestroy();
    }

    /**
     * Home finishes the activity and reports the item as handled; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean modified = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                modified = true;
                break;
            default:
                modified = super.onOptionsItemSelected(item);
                break;
        }
        return modified;
    }
}
