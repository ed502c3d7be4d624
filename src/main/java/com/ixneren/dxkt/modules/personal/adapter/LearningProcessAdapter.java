/*
 * Lists recent study grouped by date: each row shows its date as a title and a nested vertical
 * RecyclerView whose RecentStudyItemAdapter shows that date's study items.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.personal.domain.LearningProcessInfo;
import com.ixneren.dxkt.modules.studycenter.adapter.RecentStudyItemAdapter;
import com.example.ixneren.R;

import java.util.List;

public class LearningProcessAdapter extends BaseQuickAdapter<LearningProcessInfo.DataBean.RecentStudyBean, BaseViewHolder> {
    private Context context;
    public LearningProcessAdapter(int layoutResId, @Nullable List<LearningProcessInfo.DataBean.RecentStudyBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LearningProcessInfo.DataBean.RecentStudyBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getDate());
        RecyclerView recyclerView = helper.getView(R.id.recycleview);
        // The layout manager and inner adapter are rebuilt on every bind, so a recycled row shows
        // only the items of the date group now bound to it.
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        RecentStudyItemAdapter adapter = new RecentStudyItemAdapter(R.layout.item_recent_study,item.getItems());
        recyclerView.setAdapter(adapter);
    }
}
