/*
 * Binds each entry of a study-time ranking into one list row, showing name, rank, avatar and time
 * studied. BaseQuickAdapter calls convert once per visible row, and convert hands the raw seconds
 * to secondsToHours for the time text. The Context passed to the constructor is kept for colour
 * lookup and image loading.
 */
package com.ixneren.dxkt.modules.mycourse.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.mycourse.domain.MyLearnRankRecycleviewData;
import com.example.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyLearnRankAdapter extends BaseQuickAdapter<MyLearnRankRecycleviewData.DataBean.UserTopTenBean,BaseViewHolder> {
    /**
     * Needed for getResources() colour lookups and for ImageLoader; it must be non-null or convert
     * fails on the first row.
     */
    private Context context;
    public MyLearnRankAdapter(@LayoutRes int layoutResId, @Nullable List<MyLearnRankRecycleviewData.DataBean.UserTopTenBean> data, Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLearnRankRecycleviewData.DataBean.UserTopTenBean item) {
        //排名
        TextView tvItemRank = helper.getView(R.id.item_my_learn_rank_recycleview_rank);
        TextView tvItemName= helper.getView(R.id.item_my_learn_rank_recycleview_name);
        TextView tvItemLearnTime= helper.getView(R.id.item_my_learn_rank_recycleview_learntime);
        CircleImageView tvItemHead = helper.getView(R.id.item_my_learn_rank_recycleview_head);
        //headimg: 头像, rank:排名 , uname:昵称, study_time: 学习时长 （秒）
        //姓名
        tvItemName.setText(TextUtils.isEmpty(item.getUname()) ?item.getPhone():item.getUname());
        // Every branch sets both colours, because rows are recycled and a row reused for a lower
        // rank must not keep a top-three colour.
        int rank = item.getRank();
        if (rank==3){
            tvItemRank.setTextColor(context.getResources().getColor(R.color.tv_col1));
            tvItemLearnTime.setTextColor(context.getResources().getColor(R.color.tv_col1));
        }else if (rank==2){
            tvItemRank.setTextColor(context.getResources().getColor(R.color.tv_col2));
            tvItemLearnTime.setTextColor(context.getResources().getColor(R.color.tv_col1));
        }else if (rank==1){
            tvItemRank.setTextColor(context.getResources().getColor(R.color.tv_col3));
            tvItemLearnTime.setTextColor(context.getResources().getColor(R.color.tv_col1));
        }else{
            tvItemRank.setTextColor(context.getResources().getColor(R.color.mulu_bg_color2));
            tvItemLearnTime.setTextColor(context.getResources().getColor(R.color.ecg_value_normal));
        }
        ImageLoader.load(context,item.getHeadimg(),tvItemHead);
        // study_time arrives as a string of whole seconds; a null or non-numeric value makes
        // parseLong throw and the row fails to bind.
        Long learnSeconds = Long.parseLong(item.getStudy_time());
        tvItemLearnTime.setText(secondsToHours(learnSeconds));
        // The rank is concatenated into a String because setText(int) would treat the number as a
        // string resource id.
        tvItemRank.setText(rank+"");
    }

    /**
     * The result is truncated, not rounded, and ends with a trailing space: 3725 seconds gives
     * 3725/3600 = 1 hour, (3725 - 3600)/60 = 2 minutes, and so "1h 2m ". Anything under 60 seconds
     * gives "0h 0m ". A null argument throws on unboxing.
     */
    public String secondsToHours(Long seconds){
        int learnHours = (int) (seconds / 3600);
        int leranMintues = (int) ((seconds-(learnHours*3600))/60);
        String lastHours=learnHours+"h "+leranMintues+"m ";
        return lastHours;
    }
}
