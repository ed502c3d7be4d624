/*
 * Binds each study-together entry into a row with a masked nickname, avatar, percentage progress
 * and an optional comment. BaseQuickAdapter calls convert per row, using its own mContext for
 * image loading.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.example.ixneren.R;
import com.renraro.cuplmba.utils.LearnTogetherData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TogetherLearnAdapter extends BaseQuickAdapter<LearnTogetherData.DataBean,BaseViewHolder>{
    public TogetherLearnAdapter(@LayoutRes int layoutResId, @Nullable List<LearnTogetherData.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LearnTogetherData.DataBean item) {

        CircleImageView cimgHead = helper.getView(R.id.cimg_head);
        TextView tvNickname = helper.getView(R.id.tv_nickname);
        TextView tvProgress = helper.getView(R.id.tv_progress);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        TextView togetherNoteTextView = helper.getView(R.id.togetherNoteTextView);
        LinearLayout togetherCommentLinearLayout = helper.getView(R.id.togetherCommentLinearLayout);
        TextView togetherCommentTextView = helper.getView(R.id.togetherCommentTextView);

        // Names are masked by length. "abcd" becomes "a***d", "ab" becomes "a***", and "a" becomes
        // "*". A null or empty name is left unchanged.
        String uname = item.getUname();
        if(uname!=null){
            if(uname.length()>2){
                String s1 = uname.substring(0,1);
                String s2 = uname.substring(uname.length()-1, uname.length());
                uname = s1+"***"+s2;
            }else if(uname.length()==2){
                String s1 = uname.substring(0,1);
                uname = s1+"***";
            }else if(uname.length()==1){
                uname = "*";
            }
        }
        String learned_count = item.getLearned_count();
        int total_count = item.getTotal_count();
        String headimg = item.getHeadimg();
        item.getNote();
        String comment = item.getComment();
        // The comment block is collapsed entirely when there is no comment, so an empty row takes
        // no space. It is shown again when the row is reused for an entry that has one.
        if(TextUtils.isEmpty(comment)){
            togetherCommentLinearLayout.setVisibility(View.GONE);
        }else{
            togetherCommentLinearLayout.setVisibility(View.VISIBLE);
        }
        // Multiplying before dividing keeps integer precision. Learned count "3" with a total of 8
        // gives 300/8 = 37. A total of 0 throws ArithmeticException, and a non-numeric learned
        // count throws NumberFormatException.
        int progress = Integer.parseInt(learned_count)*100/total_count;
        // With no avatar URL the view is cleared, so a recycled row shows no earlier image.
        ImageLoader.load(mContext, headimg, cimgHead);
        tvNickname.setText(uname);
        tvProgress.setText("学习进度："+progress+"%");
        progressBar.setProgress(progress);
        togetherCommentTextView.setText(comment);
    }
}
