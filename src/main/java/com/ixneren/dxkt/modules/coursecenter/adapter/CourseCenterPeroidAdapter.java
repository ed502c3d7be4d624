/*
 * Shows learning periods as list rows, each with a stage label, a coloured period title and a
 * nested MyGridView of that period's courses. getView reuses recycled rows through Holder and
 * builds a new CourseCenterGridviewAdapter for the row's course list on every call. It also
 * attaches a click listener that opens a course detail screen. The row position captured by the
 * listener and the clicked cell position together pick the course from peroidBeanList.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.example.ixneren.R;
import com.renraro.version.bean.PeroidBean;
import com.renraro.version.view.MyGridView;

import java.util.List;

public class CourseCenterPeroidAdapter extends BaseAdapter {

    private Context mContext;

    private List<PeroidBean> peroidBeanList;

    public CourseCenterPeroidAdapter(Context context, List<PeroidBean> list) {
        this.mContext = context;
        this.peroidBeanList = list;
    }

    @Override
    public int getCount() {
        return peroidBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return peroidBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row carries its Holder as its tag, so inflation and the three findViewById
        // calls run once per row view.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_mylv_peroid, null);
            holder.tv_PeroidNum = (TextView) convertView.findViewById(R.id.tv_peroid_num);
            holder.tv_PeroidTag = (TextView) convertView.findViewById(R.id.tv_peroid_tag);
            holder.myGridView = (MyGridView) convertView.findViewById(R.id.grv_peroid);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PeroidBean peroidBean = peroidBeanList.get(position);
        holder.tv_PeroidTag.setText(peroidBean.getTitle());
        // Each of the three known titles sets a fixed text colour and a stage label, while any
        // other title leaves both as they already were on this view. A null title throws
        // NullPointerException, since a switch on a String calls its hashCode.
        switch (peroidBean.getTitle()) {
            case "导学阶段":
                holder.tv_PeroidTag.setTextColor(0xFF3CC6AD);
                holder.tv_PeroidNum.setText("阶段一");
                break;
            case "系统学习":
                holder.tv_PeroidTag.setTextColor(0xFF49BAF2);
                holder.tv_PeroidNum.setText("阶段二");
                break;
            case "强化阶段":
                holder.tv_PeroidTag.setTextColor(0xFFFF8400);
                holder.tv_PeroidNum.setText("阶段三");
                break;
            default:
                break;
        }
        List<PeroidBean.Course> courseList = peroidBeanList.get(position).getCourses();

        // A fresh adapter and listener are set on every bind, so a recycled row's grid switches to
        // the current period's courses.
        CourseCenterGridviewAdapter myAdapter = new CourseCenterGridviewAdapter(mContext, courseList);
        holder.myGridView.setAdapter(myAdapter);
        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
                // position is the outer row and positions is the cell inside its grid. The course
                // is looked up again in peroidBeanList at click time, not taken from courseList.
                String type = "" + peroidBeanList.get(position).getCourses().get(positions).getKctype();
                int vid = peroidBeanList.get(position).getCourses().get(positions).getId();
                if (type != null) {
                    // A kctype of 1 opens the video detail screen with vid as a string and an int
                    // extra "type" of 1. Any other value, including a null kctype that
                    // concatenation turns into the text "null", opens the interview detail screen
                    // with only vid.
                    if (type.equals("1")) {
                        Intent intent_VideoDetail = new Intent(mContext, CourseVideoCourseDetailActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not
                        // an Activity.
                        intent_VideoDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_VideoDetail.putExtra("vid", vid + "");
                        intent_VideoDetail.putExtra("type", 1);
                        mContext.startActivity(intent_VideoDetail);
                    } else {
                        Intent intent_CourseDetailInfo = new Intent(mContext, CourseInterviewCourseDetailActivity.class);
                        intent_CourseDetailInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_CourseDetailInfo.putExtra("vid", vid + "");
                        mContext.startActivity(intent_CourseDetailInfo);
                    }
                }
            }
        });
        return convertView;
    }

    class Holder {
        TextView tv_PeroidNum;
        TextView tv_PeroidTag;
        MyGridView myGridView;
    }
}
