/*
 * Renders a course catalogue as an expandable list, with chapters as groups and each chapter's
 * jielist sections as children. Child rows reflect purchase, expiry, watched state and the section
 * marked as playing, and they overlay download progress read from DataSet by video id.
 * setSelectChildGroup marks the playing section and redraws. Download callbacks received between
 * registerObserver and unRegisterObserver are passed on as empty messages to the Handler given at
 * construction instead of redrawing here. Clicking a row's materials icon posts a
 * CourseHandoutBean on RxBus.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseHandoutBean;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.example.ixneren.R;
import com.renraro.version.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailExpandableListAdapter extends BaseExpandableListAdapter implements NativeDownloadManager.DownloadObserver {

    private final LayoutInflater layoutInflater;
    private List<SectionBean.DataBean.DirBean> chapterList;
    private Context context;
    /**
     * Together with selectChild, this holds the group and child index of the section marked as
     * playing; -1 in both means no section is marked.
     */
    private int selectgroup = -1;
    private int selectChild = -1;
    private Handler handler;
    public CourseDetailExpandableListAdapter(Context context, ArrayList<SectionBean.DataBean.DirBean> chapterList, Handler handler) {
        this.context = context;
        this.handler = handler;
        // clone makes a shallow copy. Adding or removing chapters in the caller's list afterwards
        // does not change this adapter, but the chapter objects themselves are shared.
        this.chapterList = (ArrayList<SectionBean.DataBean.DirBean>) chapterList.clone();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the chapters with a shallow copy of dirBean and redraws. The playing selection
     * keeps its old indices, which may now point at a different section.
     */
    public void setData(ArrayList<SectionBean.DataBean.DirBean> dirBean) {
        this.chapterList = (ArrayList<SectionBean.DataBean.DirBean>) dirBean.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return chapterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return chapterList.get(groupPosition).getJielist().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapterList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapterList.get(groupPosition).getJielist().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        SectionBean.DataBean.DirBean chapter = chapterList.get(groupPosition);
        String nameString = chapter.getVideo_title();
        String orderString = chapter.getOrder();

        // A new group row is inflated on every call, and convertView is not reused.
        RelativeLayout linearLayout = (RelativeLayout) layoutInflater.inflate(
                R.layout.version_buied_coursegroup, null);
        //课程名称
        TextView tv = (TextView) linearLayout.findViewById(R.id.group_textView);
        // The label is the chapter order and title; for example, order "3" and title "Basics" give
        // "3. Basics".
        tv.setText(orderString + ". " + nameString);

        //课程图标
        ImageView courseIcon = (ImageView) linearLayout.findViewById(R.id.groupIcon);
        return linearLayout;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SectionBean.DataBean.DirBean.JielistBean section = chapterList.get(groupPosition).getJielist().get(childPosition);
        int isBuy = section.getIsBuy();

        SectionBean.DataBean.DirBean chapter = chapterList.get(groupPosition);
        // Joins the chapter and section orders; for example, "3" and "2" give "3.2", and the
        // section title follows after a space.
        String orderString = chapter.getOrder() + "." + chapter.getJielist().get(childPosition).getOrder();
        String nameString = section.getVideo_title();
        String timeString = section.getDuration();
        LinearLayout linearLayout = (LinearLayout) layoutInflater
                .inflate(R.layout.version_unbuied_coursechild, null);


        //章节名字
        TextView tv = (TextView) linearLayout.findViewById(R.id.childTo);

        //章节时长
        TextView child_course_time = (TextView) linearLayout.findViewById(R.id.child_course_time);


        //播放图标
        ImageView imageView02 = (ImageView) linearLayout.findViewById(R.id.showPlayImageView);


        //资料
        final ImageView imgMaterials = (ImageView) linearLayout.findViewById(R.id.img_materials);
        //黄牌下载
        final ImageView ImgLocal = (ImageView) linearLayout.findViewById(R.id.img_local);

        //资料
        imgMaterials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the section id, the 1-based section and chapter positions and the section
                // title; for the first section of the first chapter, both positions are 1.
                RxBus.getDefault().post(new CourseHandoutBean(section.getId(), childPosition + 1, groupPosition + 1, section.getVideo_title()));
            }
        });

        final int groups = groupPosition + 1;
        final int childtions = childPosition + 1;
        tv.setText(orderString + " " + nameString);
        child_course_time.setText(timeString);

        // Purchased sections pick their icon, text colour and ImgLocal image first by expiry and
        // then by whether they have been studied. Unpurchased sections get only the unpurchased
        // icon and color_33 text, and ImgLocal keeps its layout image.
        if (isBuy == 1) {
            if (section.isExpire()) {
                imageView02.setImageResource(R.mipmap.expired_nosee);
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_ea));
                child_course_time.setTextColor(ContextCompat.getColor(context, R.color.color_ea));
                ImgLocal.setImageResource(R.mipmap.catalog_section_state_expired);
            } else {
                if (section.getIsStudy() == 1) {
                    imageView02.setImageResource(R.mipmap.play_havesee);

                    tv.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                    child_course_time.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                    ImgLocal.setImageResource(R.mipmap.this_locality_have_bought_see_out);
                } else {
                    imageView02.setImageResource(R.mipmap.play_nosee);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                    child_course_time.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                    ImgLocal.setImageResource(R.mipmap.this_locality_did_not_see);

                }
            }

        } else {
            imageView02.setImageResource(R.mipmap.unpurchased_nosee);
            tv.setTextColor(ContextCompat.getColor(context, R.color.color_33));
            child_course_time.setTextColor(ContextCompat.getColor(context, R.color.color_33));
        }

        // This runs after the purchase styling, so the playing section always ends with the
        // playing icon and the theme colour. The materials icon's visibility is set only here,
        // from getTopic() == 1.
        if (groupPosition == selectgroup && childPosition == selectChild) {
            imageView02.setImageResource(R.mipmap.play_seeing);
            tv.setTextColor(ContextCompat.getColor(context, R.color.theme));
            child_course_time.setTextColor(ContextCompat.getColor(context, R.color.theme));
            if (section.getTopic() == 1) {
                imgMaterials.setVisibility(View.VISIBLE);
            } else {
                imgMaterials.setVisibility(View.GONE);
            }
            ImgLocal.setImageResource(R.mipmap.this_locality_playing_on);
        }

        NumberProgressBar progressBar = (NumberProgressBar) linearLayout.findViewById(R.id.numberProgressBar);
        progressBar.setMax(100);
        // A null result means DataSet holds no download entry for this video id.
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(section.getVideo_id());

        // Expiry here comes from Constants.isExpireNew on the expire time, not from the
        // section.isExpire() used for the icon. An expired purchase shows only ImgLocal, with no
        // progress bar and no duration.
        if (section.getIsBuy() == 1 && Constants.isExpireNew(section.getExpire_time())) {//过期
            progressBar.setVisibility(View.GONE);
            ImgLocal.setVisibility(View.VISIBLE);
            child_course_time.setVisibility(View.GONE);
        } else if (downloadInfo != null && section.getIsBuy() == 1) {//正在下载
            progressBar.setProgress(DataSet.getDownloadInfo(section.getVideo_id()).getProgress());
            int status = downloadInfo.getStatus();
            // Status 400 shows ImgLocal in place of both the duration and the bar.
            if (downloadInfo.getStatus() == 400) {
                ImgLocal.setVisibility(View.VISIBLE);
                child_course_time.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                // Status 0 and any status outside 100, 200, 300 and 400 look the same: the
                // duration is shown, and the bar and ImgLocal are hidden.
                if (status == 0) {
                    progressBar.setVisibility(View.GONE);
                    ImgLocal.setVisibility(View.GONE);
                    child_course_time.setVisibility(View.VISIBLE);
                } else if (status == 100 || status == 200 || status == 300) { //等待下载\等待继续下载\下载中
                    progressBar.setVisibility(View.VISIBLE);
                    ImgLocal.setVisibility(View.GONE);
                    child_course_time.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ImgLocal.setVisibility(View.GONE);
                    child_course_time.setVisibility(View.VISIBLE);
                }
            }
        } else {//可下载
            // Unpurchased sections, and purchased ones with no download entry, show just the
            // duration.
            progressBar.setVisibility(View.GONE);
            ImgLocal.setVisibility(View.GONE);
            child_course_time.setVisibility(View.VISIBLE);
        }
        return linearLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns false only for the playing section when it is purchased. For example, with (1,
        // 2) selected and bought, isChildSelectable(1, 2) is false and every other child returns
        // true.
        return (selectgroup != groupPosition || selectChild != childPosition) || (
                chapterList.get(groupPosition).getJielist().get(childPosition).getIsBuy() != 1);
    }

    /**
     * 选择播放的章节
     */
    public void setSelectChildGroup(int groupPosition, int childPosition) {
        // Unpurchased sections are ignored and leave any earlier selection in place. An index out
        // of range throws IndexOutOfBoundsException before any state changes.
        if (chapterList.get(groupPosition).getJielist().get(childPosition).getIsBuy() == 1) {
            this.selectgroup = groupPosition;
            this.selectChild = childPosition;
            notifyDataSetChanged();
        }

    }

    @Override
    public void onDownloadStateChange(DownloadInfo downloadInfo) throws InterruptedException {
        // Sends what 0 for a state change; the adapter does not redraw itself here and leaves that
        // to the handler's owner.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDownloadProgressChange(DownloadInfo downloadInfo) {
        // Sends what 1 for each progress update, kept apart from state changes by the message
        // code.
        handler.sendEmptyMessage(1);
    }

    /**
     * 注册更新下载进度和状态
     */
    public void registerObserver() {
        // Until unRegisterObserver is called, the manager's state and progress callbacks reach
        // this adapter and, through it, the handler.
        NativeDownloadManager.getInstance().registerObserver(this);
    }

    public void unRegisterObserver() {
        NativeDownloadManager.getInstance().unRegisterObserver(this);
    }

}
