/*
 * ListView adapter for the user's purchased courses, reusing row views through a ViewHolder kept
 * in each view's tag. Each row shows the course title, cover and learning progress against the
 * total section count. It also shows either a start-learning prompt or the last section the user
 * opened, with text colour and play icon chosen to match.
 */
package com.ixneren.dxkt.modules.personal.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.dxkt.modules.personal.domain.BuyCourseInfo;
import com.example.ixneren.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *  购买的课程
 */

public class BuyCoursesAdapter extends BaseAdapter {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private List<BuyCourseInfo.DataBean> list;
    private LayoutInflater inflater;

    Context context;
    /**
     * Only replaces the list; the caller has to call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setList(List<BuyCourseInfo.DataBean> list){
        this.list=list;
    }
    public BuyCoursesAdapter(Context context) {
        preferences = context.getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        editor = preferences.edit();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null list is ignored here, leaving the field unset so getCount reports 0.
     */
    public BuyCoursesAdapter(Context context, List<BuyCourseInfo.DataBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if(list != null){
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Without a recycled view a row is inflated and its child views are looked up once; after
        // that the holder from the tag is reused. With 3 sections learned, 5 bought and 10 in
        // total, the progress line reads 已经完成:3/10 购买节数:5/10.
        if (view == null) {
            view = inflater.inflate(R.layout.item_buycourses_manager, null);
            holder = new ViewHolder();
            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.tv_play = (ImageView) view.findViewById(R.id.tv_play);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_plan = (TextView) view.findViewById(R.id.tv_plan);
            holder.tv_start_learn = (TextView) view
                    .findViewById(R.id.tv_start_learn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
//        放置信息
        holder.tv_plan.setText("已经完成:" + list.get(i).getLearned_count()+"/"+list
                        .get(i).getTotal_count()
                + " 购买节数:" + list.get(i).getBought_jie_count() +
                "/"+list.get(i).getTotal_count());
        holder.tv_name.setText(list.get(i).getVideo_title());
        ImageLoader.getInstance().displayImage(list.get(i).getImgurl(), holder.iv_logo);
        //根据判断显示上次看到哪一节或者显示从第一节开始学习
        BuyCourseInfo.DataBean.LastOpenedSectionBean last_opened_section =
                list.get(i).getLast_opened_section();
        // The last opened section id is parsed as an int, so it must be numeric and the section
        // object non-null; id 0 means no section has been opened yet.
        int videoId = Integer.parseInt(last_opened_section.getId());
        if(videoId==0){
            holder.tv_start_learn.setText("开始学习");
            holder.tv_start_learn.setTextColor(context.getResources().getColor(R.color.font_font05_color));
            holder.tv_play.setBackgroundResource(R.drawable.playorange_u);
        }else{
            // For chapter_order 2 and order 3 this reads 上回学习到:2.3 followed by two spaces and the
            // section title, drawn in the other colour with the blue play icon.
            holder.tv_start_learn.setText("上回学习到:"+last_opened_section.getChapter_order()+"."
                    +last_opened_section.getOrder()+"  "+
            last_opened_section.getVideo_title());
            holder.tv_start_learn.setTextColor(context.getResources().getColor(R.color.font_font06_color));
            holder.tv_play.setBackgroundResource(R.drawable.playblue_u);

        }

        return view;
    }

    public static class ViewHolder {
        ImageView iv_logo;
        ImageView tv_play;
        TextView tv_name;
        TextView tv_plan;
        TextView tv_start_learn;
    }
}
