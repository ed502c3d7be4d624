/*
 * Binds course-center items to cards with a rounded cover, title, price, buyer count and purchase
 * badge. Live courses (kctype "2") also get a state. Before the start a time label is shown,
 * between broadcast_time and broadcast_endtime a live icon is shown, and after that a replay or
 * placeholder icon is shown. Every branch sets the visibility of each view it touches, so recycled
 * rows are fully reset.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.example.ixneren.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CourseCenterAdapter extends BaseQuickAdapter<CourseCenterBean.DataBean.ItemsBean, BaseViewHolder> {
    private Context context;

    public CourseCenterAdapter(@LayoutRes int layoutResId, @Nullable List<CourseCenterBean.DataBean.ItemsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseCenterBean.DataBean.ItemsBean item) {
        ImageView imgCover = helper.getView(R.id.imageview_cover);
        ImageView imgIsBuy = helper.getView(R.id.img_isbuy);
        ImageView imgLiveState = helper.getView(R.id.img_live_state);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTprice = helper.getView(R.id.tv_tprice);
        TextView tvRenmingbi = helper.getView(R.id.tv_renmingbi);
        TextView tvVprice = helper.getView(R.id.tv_vprice);
        // The strike-through for the original price is set again on every bind.
        tvVprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
        TextView tvBuynum = helper.getView(R.id.tv_buy_num);
        TextView tvLiveTime = helper.getView(R.id.tv_live_time);
        // is_buy must be numeric; null or other text throws NumberFormatException. The badge shows
        // only for is_buy 1 with kctype other than "3".
        if (Integer.parseInt(item.getIs_buy()) == 1) {
            if (!("3".equals(item.getKctype()))) {
                imgIsBuy.setVisibility(View.VISIBLE);
            } else {
                imgIsBuy.setVisibility(View.INVISIBLE);
            }
        } else {
            imgIsBuy.setVisibility(View.INVISIBLE);
        }
        // With an empty cover URL the default image is loaded, so a recycled row does not keep the
        // cover it had before.
        if (!TextUtils.isEmpty(item.getSmall_img())) {
            // RoundTransformation(12) rounds the loaded cover before it is placed in the view.
            Picasso.with(context).load(item.getSmall_img()).transform(new RoundTransformation(12)).into(imgCover);
        } else {
            Picasso.with(context).load(R.drawable.list_image_default).into(imgCover);
        }
        tvTitle.setText(item.getTitle());
        // Only the exact string "0" counts as free. Any other text, such as "0.00", is shown as
        // the price with the yuan sign view visible.
        if ("0".equals(item.getT_price())) {
            tvTprice.setText("免费");
            tvTprice.setTextColor(ContextCompat.getColor(context,R.color.theme));
            tvRenmingbi.setVisibility(View.GONE);
        } else {
            tvTprice.setText(item.getT_price());
            tvTprice.setTextColor(Color.parseColor("#e96535"));
            tvRenmingbi.setVisibility(View.VISIBLE);

        }
        tvBuynum.setText(item.getSold_count_with_virtual() + "人购买");
        // The crossed-out price appears only when v_price is non-empty and is_tlimit is "1".
        if (TextUtils.isEmpty(item.getV_price()) || !"1".equals(item.getIs_tlimit())) {
            tvVprice.setVisibility(View.GONE);
        } else {
            tvVprice.setVisibility(View.VISIBLE);
            tvVprice.setText("¥ " + item.getV_price());

        }
        if ("2".equals(item.getKctype())) {
            // Times are compared in whole seconds since the epoch, so broadcast_time must be a
            // numeric string in seconds.
            if ((System.currentTimeMillis() / 1000) < (Long.parseLong(item.getBroadcast_time()))) {
                imgLiveState.setVisibility(View.INVISIBLE);
                tvLiveTime.setVisibility(View.VISIBLE);
                // The image is reset while hidden so a later state change does not reveal a stale
                // icon.
                imgLiveState.setImageResource(R.mipmap.nocheck_the_number);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                // Compares calendar dates as formatted strings. A broadcast later today shows its
                // clock time (for example "19:30") on the bj_now_to_live background. A broadcast
                // on a later day shows month and day on bj_to_live.
                if (str.equals(MyTimeUtils.TimeStamp2date("yyyy年MM月dd日", Long.parseLong(item.getBroadcast_time())))) {
                    tvLiveTime.setText(MyTimeUtils.TimeStamp2date("HH:mm", Long.valueOf(Long.parseLong(item.getBroadcast_time()))));
                    tvLiveTime.setBackgroundResource(R.mipmap.bj_now_to_live);
                } else {
                    tvLiveTime.setText(MyTimeUtils.TimeStamp2date("MM月dd日", Long.valueOf(Long.parseLong(item.getBroadcast_time()))));
                    tvLiveTime.setBackgroundResource(R.mipmap.bj_to_live);
                }

            } else {
                // Live only while now is within [broadcast_time, broadcast_endtime).
                if ((System.currentTimeMillis() / 1000) >= Long.parseLong(item.getBroadcast_time()) && (System.currentTimeMillis() / 1000) < Long.parseLong(item.getBroadcast_endtime())) {
                    imgLiveState.setVisibility(View.VISIBLE);
                    tvLiveTime.setVisibility(View.INVISIBLE);
                    imgLiveState.setImageResource(R.mipmap.img_live_in_the);
                } else {
                    imgLiveState.setVisibility(View.VISIBLE);
                    tvLiveTime.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(item.getLive_playback_url())) {
                        imgLiveState.setImageResource(R.mipmap.nocheck_the_number);
                    } else {

                        imgLiveState.setImageResource(R.mipmap.img_live_video);
                    }
                }
            }
        } else {
            // Courses that are not live hide both live views.
            imgLiveState.setVisibility(View.INVISIBLE);
            tvLiveTime.setVisibility(View.INVISIBLE);
        }
    }
}
