/*
 * Shows course reviews, each row holding the reviewer's avatar and name, the chapter and section
 * reviewed, the review time and a star rating from one to five. The list comes through setList and
 * may stay null until then, in which case the adapter reports no rows. Rows are recycled through a
 * ViewHolder. Every bind first resets stars 2 to 5 to bright and then darkens the ones above the
 * rating, so a recycled row does not carry over the previous row's stars.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.renraro.version.bean.CommentBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Holds the entry of the row being bound and is overwritten on every getView call.
     */
    private CommentBean.DataBean dataBean;
    private List<CommentBean.DataBean> list;
    private LayoutInflater inflater;
    Context context;

    /**
     * Replaces the reference without notifying the view, so notifyDataSetChanged must be called
     * afterwards to redraw.
     */
    public void setList(List<CommentBean.DataBean> list) {
        this.list = list;
    }

    /**
     * Leaves context and inflater null, and getView uses both, so rows can only be drawn by an
     * adapter built with the Context constructor.
     */
    public CommentAdapter() {
    }

    public CommentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which keeps the list view valid before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_evalute,null);
            viewHolder=new ViewHolder();
            viewHolder.iv_logo= (CircleImageView) convertView.findViewById(R.id.iv_logo);
            viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_tv1= (TextView) convertView.findViewById(R.id.tv_tv1);
            viewHolder.tv_tv2= (TextView) convertView.findViewById(R.id.tv_tv2);
            viewHolder.iv_star1= (ImageView) convertView.findViewById(R.id.iv_star1);
            viewHolder.iv_star2= (ImageView) convertView.findViewById(R.id.iv_star2);
            viewHolder.iv_star3= (ImageView) convertView.findViewById(R.id.iv_star3);
            viewHolder.iv_star4= (ImageView) convertView.findViewById(R.id.iv_star4);
            viewHolder.iv_star5= (ImageView) convertView.findViewById(R.id.iv_star5);
            viewHolder.tv_chapter= (TextView) convertView.findViewById(R.id.tv_chapter);
            viewHolder.tv_time= (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        dataBean=list.get(position);
        // Loads the avatar into the round image view through the shared ImageLoader singleton.
        ImageLoader.getInstance().displayImage(dataBean.getUser().getHeadimg(), viewHolder.iv_logo);

        // A null name leaves the name view's text unchanged.
        if (dataBean.getUser().getUname()!=null)
            viewHolder.tv_name.setText(dataBean.getUser().getUname().toString());

        // For example, zhang_order 3 and jie_order 2 give "第3章第2节".
        viewHolder.tv_chapter.setText("第"+dataBean.getZhang_order()+"章第"+dataBean.getJie_order()+"节");
        // ctime is parsed as epoch milliseconds, and DateFormat.format accepts the resulting Long
        // as a Number; a non-numeric string throws NumberFormatException.
        viewHolder.tv_time.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                format(Long.parseLong(dataBean.getCtime())));
        String srt=dataBean.getStar();
        // Star 1 is never changed here, so its layout drawable serves as the bright star;
        // newDrawable gives each of stars 2 to 5 its own instance, so changing one does not change
        // the others.
        Drawable bright=viewHolder.iv_star1.getDrawable();
        viewHolder.iv_star2.setImageDrawable(bright.getConstantState().newDrawable());
        viewHolder.iv_star3.setImageDrawable(bright.getConstantState().newDrawable());
        viewHolder.iv_star4.setImageDrawable(bright.getConstantState().newDrawable());
        viewHolder.iv_star5.setImageDrawable(bright.getConstantState().newDrawable());
        // Only exact strings "1.0" through "5.0" are matched; any other value leaves all stars bright.
        if(srt.equals("5.0")){

        }else if(srt.equals("4.0")){
            // Each lower rating darkens one more star from the right: "4.0" darkens star 5 only,
            // "3.0" stars 4 and 5, down to "1.0", which leaves only star 1 bright.
            viewHolder.iv_star5.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
        }else if(srt.equals("3.0")){
            viewHolder.iv_star4.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
            viewHolder.iv_star5.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
        }else if(srt.equals("2.0")){
            viewHolder.iv_star3.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
            viewHolder.iv_star4.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
            viewHolder.iv_star5.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
        }else if(srt.equals("1.0")){
            viewHolder.iv_star2.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
            viewHolder.iv_star3.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
            viewHolder.iv_star4.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
            viewHolder.iv_star5.setImageDrawable(context.getResources().getDrawable(R.drawable.dark_star));
        }
        ImageLoader.getInstance().displayImage(dataBean.getUser().getHeadimg(),viewHolder.iv_logo);
        return convertView;
    }

    /**
     * tv_tv1 and tv_tv2 are looked up but never set in this adapter.
     */
    public static class ViewHolder{
        CircleImageView iv_logo;
        TextView tv_name,tv_tv1,tv_tv2,tv_chapter,tv_time;
        ImageView iv_star1,iv_star2,iv_star3,iv_star4,iv_star5;
    }
}
