/*
 * Fragment that lists a package's courses in a RecyclerView and opens the course detail screen for
 * a tapped row. The tapped row's kctype chooses the type code passed to
 * CourseVideoCourseDetailActivity, and each tap is also recorded as an album_detail_click_course
 * event in both Umeng and Sensors Analytics. initData can refresh the rows from the server by aid
 * and uid, replacing the adapter data on the main thread.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.adapter.CoursePackageDetailsAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.example.ixneren.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the courses in a package from a bean given to the constructor. Because the no-argument
 * constructor leaves that bean null, re-creating the fragment by the system shows an empty
 * list.
 */
public class CoursePackageDetailsFragment extends BaseFragment {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private View view;
    private String aid;
    private CoursePackageDetailsAdapter coursePackageDetailsAdapter;
    /**
     * The click handler reads rows by position from this list, which holds the bean's videos in
     * the same order as the adapter.
     */
    private ArrayList<CoursePackageDetailsBean.DataBean.VideosBean> list;
    private  CoursePackageDetailsBean coursePackageDetailsBean;

    public CoursePackageDetailsFragment() {
    }
    public CoursePackageDetailsFragment(CoursePackageDetailsBean coursePackageDetailsBean) {
      this.coursePackageDetailsBean = coursePackageDetailsBean;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_package_details, container, false);
        ButterKnife.bind(this, view);
        // Rebuilt on every onCreateView, so a recreated view starts from the constructor bean
        // again, not from any data loaded later.
        list = new ArrayList<>();
        if (coursePackageDetailsBean != null) {
            list.addAll(coursePackageDetailsBean.getData().getVideos());
        }
        initView();


        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        // Created with the fragment's list and then given the bean's own list through setNewData;
        // both hold the same rows in the same order, so click positions still match.
        coursePackageDetailsAdapter = new CoursePackageDetailsAdapter(R.layout.item_course_package_details, list);
        recycleview.setAdapter(coursePackageDetailsAdapter);
        if (coursePackageDetailsBean != null) {
            coursePackageDetailsAdapter.setNewData(coursePackageDetailsBean.getData().getVideos());
        }
        coursePackageDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Maps kctype to the detail type: "1" gives 1 (video), "2" gives 5 (live) and "3"
                // gives 3 (face-to-face); any other value opens nothing but is still recorded by
                // the analytics below.
                String kctype = list.get(position).getKctype();

                if ("1".equals(kctype)) {//视频课程
                    Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", list.get(position).getId());
                    intent.putExtra("type", 1);
                    getActivity().startActivity(intent);
                } else if ("2".equals(kctype)) {
                    //直播课程
                    Intent courseInfo = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                    courseInfo.putExtra("vid", list.get(position).getId());
                    courseInfo.putExtra("type", 5);
                    // Started through the fragment rather than the activity; both launch the same
                    // screen.
                    startActivity(courseInfo);
                } else if ("3".equals(kctype)) {
                    //面授课程
                    Intent intent = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                    intent.putExtra("vid", list.get(position).getId());
                    intent.putExtra("type", 3);
                    getActivity().startActivity(intent);
                }

                // The event property combines title, a yuan sign and price, so a course titled A
                // priced 99 is recorded as "A¥99".
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("套餐", list.get(position).getVideo_title()+"¥"+list.get(position).getT_price());
                MobclickAgent.onEvent(getActivity(), "album_detail_click_course", map);
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("套餐", list.get(position).getVideo_title()+"¥"+list.get(position).getT_price());
                    SensorsDataAPI.sharedInstance(getActivity()).track("album_detail_click_course", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Requests the package on the io scheduler and replaces the adapter data on the main thread;
     * the click handler's list is not updated by this call.
     */
    private void initData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService().getCoursePackageDetailsData(""+aid, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CoursePackageDetailsBean>() {
                    @Override
                    public void accept(CoursePackageDetailsBean coursePackageDetailsBean) throws Exception {
                        // Only the adapter receives the new videos, so the fragment's list still
                        // holds the rows that were loaded from the constructor bean.
                        coursePackageDetailsAdapter.setNewData(coursePackageDetailsBean.getData().getVideos());
                    }
                });

    }
}
