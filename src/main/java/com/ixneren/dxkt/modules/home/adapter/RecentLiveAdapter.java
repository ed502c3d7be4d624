/*
 * Binds recent live broadcasts to cells: a rounded cover image plus a status shown either as a
 * badge icon or as a start time. on_air is checked first. Only when it is not 1 does state choose
 * between showing the scheduled time and showing a badge that depends on whether a playback URL
 * exists.
 */
package com.ixneren.dxkt.modules.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.example.ixneren.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecentLiveAdapter extends BaseQuickAdapter<RecentLiveBean.DataBean, BaseViewHolder> {
    private Context context;

    public RecentLiveAdapter(@LayoutRes int layoutResId, @Nullable List<RecentLiveBean.DataBean> data,
                             Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentLiveBean.DataBean item) {
        ImageView imageLive = (ImageView) helper.getView(R.id.img_live);
        ImageView imageLiveType = (ImageView) helper.getView(R.id.img_live_type);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        // An empty URL loads the default image, so a recycled image does not stay in place.
        if (!TextUtils.isEmpty(item.getImgurl())) {
            // The single-argument RoundTransformation(16) is applied and the image is decoded as
            // RGB_565. The default drawable is loaded untransformed.
            Picasso.with(context).load(item.getImgurl()).transform(new RoundTransformation(16)).config(Bitmap.Config.RGB_565).into(imageLive);
        } else {
            Picasso.with(context).load(R.drawable.list_image_default).into(imageLive);
        }
        //on_air---1为直播中，state---1为未开播
        if (item.getOn_air() == 1) {
            imageLiveType.setImageResource(R.mipmap.recent_living_broadcast);
            imageLiveType.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        } else {
            // Every branch sets the visibility of both the badge and the time, because a reused
            // cell may still show either one from its previous item.
            if (item.getState() == 1) {
                imageLiveType.setImageResource(R.mipmap.nocheck_the_number);
                imageLiveType.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                // broadcast_time must be a numeric string: Long.parseLong throws
                // NumberFormatException otherwise. The value is formatted by MyTimeUtils with the
                // MM-dd HH:mm pattern.
                tvTime.setText("开播时间:" + MyTimeUtils.TimeStamp2date("MM-dd HH:mm", Long.valueOf(Long.parseLong(item.getBroadcast_time()))));
            } else {
                imageLiveType.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                // When the broadcast is neither on air nor at state 1, a non-empty playback URL
                // shows the recent_live_video badge; an empty or null URL shows the
                // nocheck_the_number badge.
                if (TextUtils.isEmpty(item.getLive_playback_url())) {
                    imageLiveType.setImageResource(R.mipmap.nocheck_the_number);
                } else {
                    imageLiveType.setImageResource(R.mipmap.recent_live_video);
                }
            }

        }
    }
}
