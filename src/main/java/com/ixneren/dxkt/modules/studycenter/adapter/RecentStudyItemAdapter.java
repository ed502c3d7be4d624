/*
 * Binds each recent-study entry to a row showing two strings from the item, its study time and its
 * video title, with no formatting or other logic.
 */
package com.ixneren.dxkt.modules.studycenter.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.personal.domain.LearningProcessInfo;
import com.example.ixneren.R;

import java.util.List;

public class RecentStudyItemAdapter extends BaseQuickAdapter<LearningProcessInfo.DataBean.RecentStudyBean.ItemsBean, BaseViewHolder> {
    public RecentStudyItemAdapter(int layoutResId, @Nullable List<LearningProcessInfo.DataBean.RecentStudyBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningProcessInfo.DataBean.RecentStudyBean.ItemsBean item) {

        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTitle = helper.getView(R.id.tv_video_title);

        // The study time is shown exactly as the item supplies it; no date formatting is done
        // here.
        tvTime.setText(item.getHuman_studytime());
        tvTitle.setText(item.getVideo_title());
    }
}
