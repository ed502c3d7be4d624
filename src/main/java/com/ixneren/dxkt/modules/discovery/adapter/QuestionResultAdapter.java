package com.ixneren.dxkt.modules.discovery.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.modules.discovery.domain.MySection;
import com.example.ixneren.R;

import java.util.List;

/**
 * The answer sheet: a title row for each part of the paper, then a cell with the number of each
 * of its questions.
 */
public class QuestionResultAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public QuestionResultAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        // Header rows and question cells both write to R.id.tv_title, each in its own layout.
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // Only non-header rows come here, and for those item.t holds the question.
        helper.setText(R.id.tv_title, String.valueOf(item.t.getNum()));
    }
}
