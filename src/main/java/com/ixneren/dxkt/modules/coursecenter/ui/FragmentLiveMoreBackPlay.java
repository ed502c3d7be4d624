package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.coursecenter.adapter.LiveMoreBackPlayAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.LiveCourseBean;
import com.example.ixneren.R;

/**
 * Lists further live playback entries and opens the playback screen for the one tapped.
 */
public class FragmentLiveMoreBackPlay extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View view;
    private LiveMoreBackPlayAdapter liveMoreBackPlayAdapter;
    private LiveCourseBean liveCourseBean;

    /**
     * Without this constructor liveCourseBean stays null and initview shows no entries; a fragment
     * recreated by the system through the empty constructor loses the data.
     */
    public FragmentLiveMoreBackPlay(LiveCourseBean liveCourseBean) {
        this.liveCourseBean = liveCourseBean;
    }

    public FragmentLiveMoreBackPlay() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment_live_more_back_play, container, false);
        ButterKnife.bind(this, view);
        initview();
        return view;
    }

    private void initview() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        if (liveCourseBean == null) {
            return;
        }
        // The list is passed to the constructor and set again through setNewData, so both point at
        // the same course's entries.
        liveMoreBackPlayAdapter = new LiveMoreBackPlayAdapter(R.layout.item_live_more_back_play, liveCourseBean.getData().getVideo().getMore_live_back(), getActivity());
        recycleview.setAdapter(liveMoreBackPlayAdapter);
        liveMoreBackPlayAdapter.setNewData(liveCourseBean.getData().getVideo().getMore_live_back());

        liveMoreBackPlayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the URL by position from the bean rather than from the adapter, which is
                // correct only while the two lists stay the same.
                String live_back_url = ((LiveCourseBean.DataBean.VideoBean.MoreLiveBackBean) liveCourseBean.getData().getVideo().getMore_live_back().get(position)).getUrl();
                int index = live_back_url.indexOf("?");
                // Without a query string the room number runs to the end of the URL
                if (index < 0) {
                    index = live_back_url.length();
                }
                // The room number is the text after the last slash up to the query, e.g.
                // ".../room/123?x=1" gives "123"; a slash inside the query is not considered.
                int cindex = live_back_url.lastIndexOf("/", index);
                Intent intent = new Intent(getActivity(), LivePlayBackActivity.class);
                intent.putExtra("number", live_back_url.substring(cindex + 1, index));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

}
