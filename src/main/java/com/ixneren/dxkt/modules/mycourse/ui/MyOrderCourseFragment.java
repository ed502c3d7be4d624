/*
 * Shows the chapters and sections of a bought course in an ExpandableListView; the data comes from
 * the host through setData. Tapping a section first closes the study record of the section in
 * progress and opens one for the tapped section. It then has the CourseBuiedInfo host's player
 * play that video and notifies the listener. Records are kept in studyMap, and currentStudyItem
 * points at the open one; the host reads both through the getters. setChoice starts
 * DownloadService for each chosen video id.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.example.ixneren.R;
import com.renraro.version.bean.StudyTimeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已购买课程 - 章节：按章列出各小节，点击小节交给播放器播放，并记下每个小节的学习时间
 */
@SuppressLint("ValidFragment")
public class MyOrderCourseFragment extends Fragment {

    public ExpandableListView elv;
    public CourseExpandableAdapter expandableAdapter = new CourseExpandableAdapter();
    /**
     * Set only if the host activity implements the interface; cleared again on detach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Course id; recordStudy parses it as an int, so it must be decimal text.
     */
    private String vid;
    private List<Map<String, String>> groups = new ArrayList<>();
    /**
     * childs.get(g) holds the sections of groups.get(g); both lists must have the same length and
     * order.
     */
    private List<List<Map<String, String>>> childs = new ArrayList<>();
    /**
     * 每个学过的小节（以小节id为键）的学习记录
     */
    private HashMap<Integer, StudyTimeBean> studyMap = new HashMap<>();
    /**
     * Starts at 0, so the first tap closes no record unless a section has id 0.
     */
    private int currentStudyItem;

    public MyOrderCourseFragment(String vid) {
        this.vid = vid;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts without the listener are accepted; taps then only record and play.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_course, container, false);
        elv = (ExpandableListView) view.findViewById(R.id.elv_my_order_course);
        elv.setAdapter(expandableAdapter);
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter's positions index directly into childs and groups.
                Map<String, String> child = childs.get(groupPosition).get(childPosition);
                String video_id = child.get("video_id");
                // The host must be a CourseBuiedInfo, or the cast throws ClassCastException.
                CourseBuiedInfo activity = (CourseBuiedInfo) getActivity();
                // Recording comes before playback so the closed record reads the player position
                // of the old video, not the newly started one.
                recordStudy(activity, groups.get(groupPosition).get("zhangid"), child.get("jieid"));
                if (activity.playerFragment != null) {
                    activity.playerFragment.itemClickPlay(video_id);
                }
                if (mListener != null) {
                    mListener.onFragmentInteraction(video_id);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
        return view;
    }

    /**
     * 章节数据（由课程详情解析而来），各章的 "group"、"zhangid"、"order" 和各小节的
     * "video_id"、"child"、"duration"、"jie_data"、"jieid"、"isStudy"
     */
    public void setData(List<Map<String, String>> groups, List<List<Map<String, String>>> childs) {
        // The caller's lists are used as they are, not copied, and the view is redrawn at once.
        this.groups = groups;
        this.childs = childs;
        expandableAdapter.notifyDataSetChanged();
    }

    /**
     * 下载选择页返回的视频id，逐个交给下载服务
     */
    public void setChoice(ArrayList<String> list) {
        // A null list does nothing, and the adapter is not refreshed.
        if (list == null) {
            return;
        }
        for (String videoId : list) {
            // One service start per video id, each carrying the id under "videoId".
            Intent intent = new Intent(getActivity(), DownloadService.class);
            intent.putExtra("videoId", videoId);
            getActivity().startService(intent);
        }
        // Redraws the rows so they read each video's state from DataSet again.
        expandableAdapter.notifyDataSetChanged();
    }

    public int getCurrentStudyItem() {
        return currentStudyItem;
    }

    /**
     * Returns the live map, so changes made by the caller affect later records.
     */
    public HashMap<Integer, StudyTimeBean> getStudyMap() {
        return studyMap;
    }

    /**
     * 结束正在学习的小节的记录（结束时间、看到的位置，单位秒），开始新小节的记录
     */
    private void recordStudy(CourseBuiedInfo activity, String zhangid, String jieid) {
        // Unix seconds, used as the end time of the old record and the start time of the new one.
        long now = System.currentTimeMillis() / 1000;
        StudyTimeBean current = studyMap.get(currentStudyItem);
        // Without a player, the old record is left without end time or position. Example: a
        // position of 95000 ms gives videoTo "95".
        if (current != null && activity.playerFragment != null) {
            current.setEndtime("" + now);
            current.setVideoTo("" + activity.playerFragment.getPlayPosition() / 1000);
        }
        // jieid, zhangid and vid must be numeric. Otherwise NumberFormatException is thrown after
        // the old record was closed, and currentStudyItem is left unchanged.
        int jid = Integer.parseInt(jieid);
        StudyTimeBean bean = new StudyTimeBean();
        bean.setKid(Integer.parseInt(vid));
        bean.setZid(Integer.parseInt(zhangid));
        bean.setJid(jid);
        bean.setStudytime("" + now);
        // Every new record starts at position 0.
        bean.setVideoFrom("0");
        // Tapping a section again replaces its record, so only the latest visit to each section is
        // kept.
        studyMap.put(jid, bean);
        currentStudyItem = jid;
    }

    /**
     * 章为组、小节为子项；正在播放的小节（DataSet 中 is_play 为 1）高亮
     */
    public class CourseExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childs.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childs.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, and hasStableIds reports false to match.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new group view is inflated on every call; convertView is ignored.
            View group = LayoutInflater.from(parent.getContext()).inflate(R.layout.version_buied_coursegroup, parent, false);
            TextView group_textView = (TextView) group.findViewById(R.id.group_textView);
            ImageView groupIcon = (ImageView) group.findViewById(R.id.groupIcon);
            // Example: order "2" and group "Basics" show as "2. Basics".
            group_textView.setText(groups.get(groupPosition).get("order") + ". " + groups.get(groupPosition).get("group"));
            groupIcon.setBackgroundResource(isExpanded ? R.drawable.bottom_01_02 : R.drawable.bottom_01_01);
            return group;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Map<String, String> child = childs.get(groupPosition).get(childPosition);
            View childView = LayoutInflater.from(context).inflate(R.layout.version_unbuied_coursechild, parent, false);
            TextView childTo = (TextView) childView.findViewById(R.id.childTo);
            TextView child_course_time = (TextView) childView.findViewById(R.id.child_course_time);
            ImageView showPlayImageView = (ImageView) childView.findViewById(R.id.showPlayImageView);
            childTo.setText(child.get("jie_data") + " " + child.get("child"));
            child_course_time.setText(child.get("duration"));

            DownloadInfo downloadInfo = DataSet.getDownloadInfo(child.get("video_id"));
            // Checked in this order: is_play 1 counts as playing, with the icon and theme colour
            // on both texts. Otherwise isStudy "1" or is_play 2 counts as seen, and anything else
            // as not seen. A section with isStudy "1" that is playing still shows as playing.
            if (downloadInfo != null && downloadInfo.getIs_play() == 1) {
                showPlayImageView.setImageResource(R.mipmap.play_seeing);
                childTo.setTextColor(ContextCompat.getColor(context, R.color.theme));
                child_course_time.setTextColor(ContextCompat.getColor(context, R.color.theme));
            } else if ("1".equals(child.get("isStudy")) || downloadInfo != null && downloadInfo.getIs_play() == 2) {
                showPlayImageView.setImageResource(R.mipmap.play_havesee);
            } else {
                showPlayImageView.setImageResource(R.mipmap.play_nosee);
            }
            return childView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Sections must be selectable for the child click listener to receive taps.
            return true;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String video_id);
    }
}
