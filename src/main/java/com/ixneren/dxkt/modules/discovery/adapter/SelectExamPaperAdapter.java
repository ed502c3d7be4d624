/*
 * Binds exam paper entries to list rows, writing each entry's paper name into the row's title
 * TextView.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperListBean;
import com.example.ixneren.R;

import java.util.List;

public class SelectExamPaperAdapter extends BaseQuickAdapter<ExamPaperListBean.DataBean.ItemsBean, BaseViewHolder> {
    private TextView tvTitle;

    public SelectExamPaperAdapter(int layoutResId, @Nullable List<ExamPaperListBean.DataBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamPaperListBean.DataBean.ItemsBean item) {
        // The field is overwritten on every bind, so afterwards it refers only to the most
        // recently bound row's view.
        tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item.getPaper());
    }


}
