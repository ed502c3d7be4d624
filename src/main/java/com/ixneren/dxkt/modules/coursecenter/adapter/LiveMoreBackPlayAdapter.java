/*
 * Fills a list with the title of each MoreLiveBackBean entry from the live course data. Each row
 * sets only its tv_title text, and the held Context is never read in the shown code.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.coursecenter.domain.LiveCourseBean;
import com.example.ixneren.R;

import java.util.List;

public class LiveMoreBackPlayAdapter extends BaseQuickAdapter<LiveCourseBean.DataBean.VideoBean.MoreLiveBackBean,BaseViewHolder> {

    private Context context;

    public LiveMoreBackPlayAdapter(int layoutResId, @Nullable List<LiveCourseBean.DataBean.VideoBean.MoreLiveBackBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseBean.DataBean.VideoBean.MoreLiveBackBean item) {

        // The view is looked up by id on every bind, and the title is reset each time, so a reused
        // row never keeps the previous entry's title.
        TextView tvTitle=helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());

    }
}
