/*
 * Receives a list of download records through its starting intent, turns them into three parallel
 * lists for a list adapter, and on a row tap starts the video player in local mode for that
 * record. The tapped row's position is used directly as an index into the received list, so the
 * adapter's rows must keep the records' order and count.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.modules.download.adapter.VideoListViewAdapter;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.example.ixneren.R;
import com.renraro.ixneren.video.player.MediaVideoPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一门课程已下载的小节，点击在本地播放。
 */
public class DownloadedCourseDetialsActivity extends BaseActivity {
    /**
     * Both fields are set in onCreate; the click listener reads downloadInfos later.
     */
    private ListView downloadedListView;
    private ArrayList<DownloadInfo> downloadInfos;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_course_detials);
        Intent intent = getIntent();
        // The starter must put an ArrayList of DownloadInfo under "data"; without it this is null
        // and the loop in initData throws.
        downloadInfos = (ArrayList<DownloadInfo>) intent.getSerializableExtra("data");
        // The toolbar title comes from the extra keyed "tabel", and the sender must use that exact
        // spelling.
        initToolbar(intent.getStringExtra("tabel"));
        downloadedListView = (ListView) findViewById(R.id.lv_downloaded_sections);
        initData();
    }

    private void initData() {
        // The sections arrive in download-list order; each row shows the numbered section title.
        List<Pair<String, Integer>> pairs = new ArrayList<>();
        // pairs holds video ids and pairs01 titles, each with the same play icon; all three lists
        // grow in one pass, so index i refers to the same record in each.
        List<Pair<String, Integer>> pairs01 = new ArrayList<>();
        ArrayList<String> jiedata_array = new ArrayList<>();
        for (DownloadInfo downloadInfo : downloadInfos) {
            pairs.add(new Pair<>(downloadInfo.getVideoId(), R.drawable.play01));
            pairs01.add(new Pair<>(downloadInfo.getVideo_title(), R.drawable.play01));
            jiedata_array.add(downloadInfo.getJie_data());
        }
        downloadedListView.setAdapter(new VideoListViewAdapter(this, pairs, pairs01, jiedata_array));
        downloadedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the adapter's lists were filled from downloadInfos in the same
                // order, one row per record.
                DownloadInfo downloadInfo = downloadInfos.get(position);
                // The player loads the section's handout, exercises and answers by its id, so a
                // record without one is not played.
                if (TextUtils.isEmpty(downloadInfo.getJieid())) {
                    Toast.makeText(DownloadedCourseDetialsActivity.this, "请重新下载本小节视频再播放", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent playLocalIntent = new Intent(DownloadedCourseDetialsActivity.this, MediaVideoPlayActivity.class);
                // The player gets the video id, title and section id, plus a flag marking this as
                // a local play.
                playLocalIntent.putExtra("videoId", downloadInfo.getVideoId());
                playLocalIntent.putExtra("videoTitle", downloadInfo.getVideo_title());
                playLocalIntent.putExtra("jie_id", downloadInfo.getJieid());
                playLocalIntent.putExtra("isLocalPlay", true);
                startActivity(playLocalIntent);
            }
        });
    }
}
