/*
 * Binds each wrong-question record to a list row, filling the time, paper title and question text
 * from the record's fields.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.discovery.domain.ErrorQuestionListBean;
import com.example.ixneren.R;

import java.util.List;

public class ErrorQuestionListAdapter extends BaseQuickAdapter<ErrorQuestionListBean.DataBean, com.chad.library.adapter.base.BaseViewHolder> {
    private Context context;

    public ErrorQuestionListAdapter(int layoutResId, @Nullable List<ErrorQuestionListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ErrorQuestionListBean.DataBean item) {
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvQuestion = helper.getView(R.id.tv_question);

        tvTime.setText(item.getCtime());
        tvTitle.setText(item.getPaper().getPaper());
        tvQuestion.setText( item.getQuestion().getQuestion());


    }
}
