/*
 * Builds the course-center home list from CourseCenterHomeItem rows of three types. A period row
 * holds a nested list backed by CourseCenterPeroidAdapter. Hot-sell and multiple rows share a
 * layout with a title and a grid backed by CourseCenterMultiGridAdapter. Tapping a grid cell sets
 * the static Constants.KCTYPE and opens a detail activity chosen by the course's kctype. Each
 * "more" button opens CourseCenterNewActivity with either a code or a kctype extra. The
 * peroidBeanList field is filled only when a period row is inflated, and every later bind of a
 * period row reads it.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.mycourse.ui.CourseCenterNewActivity;
import com.example.ixneren.R;
import com.renraro.version.bean.CourseCenterHomeItem;
import com.renraro.version.bean.MultipleBean;
import com.renraro.version.bean.PeroidBean;
import com.renraro.version.view.MyGridView;
import com.renraro.version.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CourseCenterMainAdapter extends BaseAdapter {
    private String Tag = "CourseCenterMainAdapter";
    /**
     * getItemType values must fall in 0..2, because getViewTypeCount reports 3 and ListView
     * recycles views by these indices.
     */
    public static final int TYPE_PEROID = 0;
    public static final int TYPE_HOTSELL = 1;
    public static final int TYPE_MULTIPLE = 2;
    private Context mContext;
    private ArrayList<CourseCenterHomeItem> mlist;
    /**
     * Shared by all period rows. Binding reads whichever list was captured at the last period
     * inflation.
     */
    private List<PeroidBean> peroidBeanList;

    public CourseCenterMainAdapter(Context context, ArrayList<CourseCenterHomeItem> list) {
        this.mContext = context;
        this.mlist = list;
    }

    @Override
    public int getItemViewType(int position) {
        return mlist.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int i) {
        return mlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        int type = getItemViewType(position);
        Log.d(Tag, type + "peroidListView");
        if (view == null) {
            switch (type) {
                case TYPE_PEROID:
                    holder = new Holder();
                    Log.d(Tag, type + "peroidListView");
                    view = View.inflate(mContext, R.layout.item_listview_coursecenter, null);
                    holder.peroidListView = (MyListView) view.findViewById(R.id.mylv_peroid);
                    holder.courseMore = (TextView) view.findViewById(R.id.tv_coursecenter_peroidmore);
                    Log.d(Tag, holder.peroidListView.toString() + "peroidListView");
                    view.setTag(holder);
                    // Runs only when a period row is first inflated. The row shows a copy without
                    // the last element, so the item's own list keeps all of its entries.
                    peroidBeanList = new ArrayList<>(mlist.get(position).getPeroidBeanList());
                    // An empty period list throws IndexOutOfBoundsException here.
                    peroidBeanList.remove(peroidBeanList.size() - 1);
                    break;
                case TYPE_HOTSELL:
                case TYPE_MULTIPLE:
                    holder = new Holder();
                    view = View.inflate(mContext, R.layout.item_coursecenter_multi, null);
                    holder.courseType = (TextView) view.findViewById(R.id.tv_multiple_type);
                    holder.multipleGridView = (MyGridView) view.findViewById(R.id.grv_multiple);
                    holder.courseMore = (TextView) view.findViewById(R.id.tv_coursecenter_mutiplemore);
                    view.setTag(holder);
                    break;
            }
        } else {
            holder = (Holder) view.getTag();
        }
        // Binding runs on every call, for new and recycled views alike, so adapters and listeners
        // always match the current position.
        switch (type) {
            case TYPE_PEROID:
                // A new nested adapter is built on each bind from the field, not from the item at
                // this position.
                CourseCenterPeroidAdapter courseCenterPeroidAdapter = new CourseCenterPeroidAdapter(mContext, peroidBeanList);
                holder.courseMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startCourseCenterActivity(1000);
                    }
                });
                holder.peroidListView.setAdapter(courseCenterPeroidAdapter);
                break;
            case TYPE_HOTSELL:
            case TYPE_MULTIPLE:
                // Final so the click listeners below can capture this row's bean and title.
                final MultipleBean multipleBean = mlist.get(position).getMultipleBean();
                final String course_title = multipleBean.getName();
                try {
                    holder.courseType.setText(multipleBean.getName());
                    holder.multipleGridView.setAdapter(new CourseCenterMultiGridAdapter(mContext, multipleBean.getData()));
                    holder.multipleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            String kctype = multipleBean.getData().get(i).getKctype();
                            // A null kctype ignores the tap. "1" opens the video detail with type
                            // 1. Any other value opens the interview detail with the row title.
                            if (kctype != null) {
                                if (kctype.equals("1")) {
                                    Constants.KCTYPE = kctype;
                                    Intent courseInfo = new Intent(mContext, CourseVideoCourseDetailActivity.class);
                                    // NEW_TASK lets the start succeed when mContext is not an
                                    // Activity.
                                    courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    courseInfo.putExtra("vid", multipleBean.getData().get(i).getId());
                                    courseInfo.putExtra("type", 1);
                                    mContext.startActivity(courseInfo);
                                } else if (kctype.equals("3")) {
                                    Constants.KCTYPE = "3";
                                    Intent courseInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                                    courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    courseInfo.putExtra("vid", multipleBean.getData().get(i).getId());
                                    courseInfo.putExtra("course_title", course_title);
                                    mContext.startActivity(courseInfo);
                                } else {
                                    Constants.KCTYPE = kctype;
                                    Intent courseInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                                    courseInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    courseInfo.putExtra("vid", multipleBean.getData().get(i).getId());
                                    courseInfo.putExtra("course_title", course_title);
                                    mContext.startActivity(courseInfo);
                                }
                            }

                        }
                    });
                    holder.courseMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row title selects the target. "面试课程" sends code 2000, "视频课程" and
                            // "畅销课程" send code 1000, "直播课程" sends kctype "2", and "会计课程" sends
                            // kctype "4". Any other title does nothing.
                            switch (multipleBean.getName()) {
                                case "面试课程":
                                    startCourseCenterActivity(2000);
                                    break;
                                case "视频课程":
                                case "畅销课程":
                                    startCourseCenterActivity(1000);
                                    // KCTYPE is set to "3" here only after the activity has been
                                    // started.
                                    Constants.KCTYPE="3";
                                    break;
                                case "直播课程":
                                    startOrigineCourseCenterActivity("2");
                                    break;
                                case "会计课程":
                                    startOrigineCourseCenterActivity("4");
                                    break;

                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception during binding is printed and the row is returned partly bound.
                    e.printStackTrace();
                }

                break;
        }
        return view;
    }

    /**
     * Period rows fill peroidListView and courseMore. The other rows fill courseType,
     * multipleGridView and courseMore.
     */
    class Holder {
        TextView tv_title, tv_peroidTitle, courseMore, courseType;
        MyListView peroidListView;
        MyGridView multipleGridView;
    }

    /**
     * Sends an int "code" extra. startOrigineCourseCenterActivity opens the same screen with a
     * string "kctype" extra instead.
     */
    public void startCourseCenterActivity(int code) {
        Intent intent = new Intent(mContext, CourseCenterNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("code", code);
        mContext.startActivity(intent);
    }

    public void startOrigineCourseCenterActivity(String kctype) {
        Intent intent = new Intent(mContext, CourseCenterNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("kctype", kctype);
        mContext.startActivity(intent);
    }

}
