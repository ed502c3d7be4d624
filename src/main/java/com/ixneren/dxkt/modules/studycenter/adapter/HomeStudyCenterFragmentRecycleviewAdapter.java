/*
 * Binds a row for each purchased course: cover, title, a status line and either a study-progress
 * bar or live-stream indicators. kctype "1" takes the recorded-course path, which shows progress
 * and the last study time. kctype "2" takes the live path, which compares the current time in
 * seconds with the broadcast start and end times to choose between not started, live now and
 * ended. For any other kctype only the background and cover are set, so the rest of the row keeps
 * whatever it last showed.
 */
package com.ixneren.dxkt.modules.studycenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.modules.studycenter.domain.MyCourseBean;
import com.ixneren.dxkt.modules.studycenter.ui.RoundTransformation;
import com.example.ixneren.R;
import com.renraro.version.view.PercentLemon;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeStudyCenterFragmentRecycleviewAdapter extends BaseQuickAdapter<MyCourseBean.DataBean, BaseViewHolder> {
    private Context context;


    public HomeStudyCenterFragmentRecycleviewAdapter(@LayoutRes int layoutResId, @Nullable List<MyCourseBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MyCourseBean.DataBean item) {
        // Set on every bind so each row gets the click feedback drawable.
        helper.getConvertView().setBackgroundResource(R.drawable.click_effect);
        //已购课程封面
        ImageView imageView = helper.getView(R.id.image);
        // 已购课程标题
        TextView tv_title = helper.getView(R.id.tv_title);
        //已购课程上次观看时间
        TextView tv_content = helper.getView(R.id.tv_time);
        // 学习进度
        PercentLemon percentlemon_progress = helper.getView(R.id.percentlemon_progress);


        ImageView ivLive = helper.getView(R.id.iv_live);
        ImageView imgStart = helper.getView(R.id.img_live_state);

        //已购课程封面赋值
        Picasso.with(context).load(item.getImgurl()).transform(new RoundTransformation(32)).into(imageView);
        // In both course types an expired course shows "课程已过期" in red in place of any other status
        // text.
        if ("1".equals(item.getKctype())) {
            //已购课程标题赋值
            tv_title.setText(item.getVideo_title());
            imgStart.setImageResource(R.mipmap.nocheck_the_number);
            if (item.getLearned_count() == 0) {
                if (item.isExpire()) {
                    tv_content.setText("课程已过期");
                    tv_content.setTextColor(Color.parseColor("#ea6447"));
                } else {
                    tv_content.setText("未学习");
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                if (item.isExpire()) {
                    tv_content.setText("课程已过期");
                    tv_content.setTextColor(Color.parseColor("#ea6447"));
                } else {
                    //已购课程上次观看时间赋值
                    tv_content.setText("上回学习:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(item.getLast_opened_section().getLast_study_time())));
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }
            }

            // A zero total is checked first to avoid division by zero.
            if (item.getTotal_count() == 0) {
                percentlemon_progress.setPercent(0);
            } else {
                // Integer percentage that truncates; e.g. 3 of 7 sections gives 300/7 = 42. Values
                // above 100 animate only to 100, and negative values are set to 0 without
                // animation.
                int progress = item.getLearned_count() * 100 / item.getTotal_count();
                if (progress > 100) {
                    percentlemon_progress.animatToPercent(100);
                } else if (progress < 0) {
                    percentlemon_progress.setPercent(0);
                } else {
                    percentlemon_progress.animatToPercent(progress);
                }

            }

            //直播隐藏
            ivLive.setVisibility(View.INVISIBLE);
            //学习进度显示
            percentlemon_progress.setVisibility(View.VISIBLE);

        } else if ("2".equals(item.getKctype())) {
            // Broadcast times are compared against the current time divided by 1000, so they are
            // read as epoch seconds; a non-numeric value makes Long.parseLong throw.
            if ((System.currentTimeMillis() / 1000) < Long.parseLong(item.getBroadcast_time())) {
                //当前时间小于开播时间（未开播）
                tv_title.setText(item.getVideo_title());
                imgStart.setImageResource(R.mipmap.nocheck_the_number);
                if (item.isExpire()) {
                    tv_content.setText("课程已过期");
                    tv_content.setTextColor(Color.parseColor("#ea6447"));
                } else {
                    tv_content.setText("开播时间:" + MyTimeUtils.TimeStamp2date("yyyy-MM-dd HH:mm", Long.valueOf(Long.parseLong(item.getBroadcast_time()))));
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }
            } else if ((System.currentTimeMillis() / 1000) >= Long.parseLong(item.getBroadcast_time()) && (System.currentTimeMillis() / 1000) < Long.parseLong(item.getBroadcast_endtime())) {
                //开播时间小于当前时间小于结束时间（正在直播）
                SpannableString spanString = new SpannableString("[正在直播]  " + item.getVideo_title());
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ea6447"));
                // Both spans cover only the length of the "[正在直播]" prefix, so only the prefix is
                // coloured red and bold and the title after it keeps the default style.
                spanString.setSpan(span, 0, "[正在直播]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, "[正在直播]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_title.setText(spanString);
                if (item.isExpire()) {
                    tv_content.setText("课程已过期");
                    tv_content.setTextColor(Color.parseColor("#ea6447"));
                } else {
                    tv_content.setText("");
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }
                imgStart.setVisibility(View.VISIBLE);
                imgStart.setImageResource(R.mipmap.living);
            } else {
                //当前时间大于结束时间（直播结束）
                tv_title.setText(item.getVideo_title());

                if (item.isExpire()) {
                    tv_content.setText("课程已过期");
                    tv_content.setTextColor(Color.parseColor("#ea6447"));
                } else {
                    tv_content.setText("");
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }
                imgStart.setVisibility(View.VISIBLE);

                // Once the stream has ended, the icon shows whether a playback URL exists; a null
                // or empty URL gets the same icon as a course that has not started.
                if (TextUtils.isEmpty(item.getLive_playback_url())) {
                    imgStart.setImageResource(R.mipmap.nocheck_the_number);
                } else {
                    imgStart.setImageResource(R.mipmap.live_video);
                }

            }
            //直播显示
            ivLive.setVisibility(View.VISIBLE);
            //学习进度隐藏
            percentlemon_progress.setVisibility(View.INVISIBLE);

        }


    }
}
