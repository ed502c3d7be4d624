/*
 * Shows a list of in-person courses with a cover image, title and price, and opens the course
 * detail screen when a row is tapped. Items are kept in alObjects and appended by setList, which
 * refreshes the view only when asked, while clear empties them and always refreshes. getView casts
 * each item to InterviewBean, resets the cover to the default drawable and starts an asynchronous
 * load through the application's ImageLoader when a URL is present. AnimateFirstDisplayListener
 * fades an image in only the first time its URI finishes loading, tracked in a static list shared
 * by all instances.
 */
package com.renraro.version.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.dxkt.modules.coursecenter.ui.CourseInterviewCourseDetailActivity;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.version.bean.InterviewBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * @desc 面授课程Adapter
 */
public class SecondPageAdapter extends MyBaseAdapter {

    private ViewHolder viewHolder;
    private Context context;
    private List<InterviewBean> list;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Static and synchronized because load callbacks from every adapter instance record URIs here;
     * entries are only added, so each URI fades in once while the class stays loaded.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public SecondPageAdapter(Context context) {
        this.context = context;
        imageLoader = MyApplication.getInstance().imageLoader;
        // Loading, empty-URI and failure all show the same default drawable. Images are cached in
        // memory and on disk, decoded as RGB_565 and subsampled by an integer factor, and the view
        // is reset before each load.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.list_image_default).showImageForEmptyUri(R.drawable.list_image_default).showImageOnFail(R.drawable.list_image_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).resetViewBeforeLoading(true).build();// 构建完成
    }

    @Override
    public void setList(List<Object> list, boolean paramBoolean) {
        // Appends rather than replaces, so a fresh list needs clear first; with paramBoolean false
        // the new items appear only after a later notifyDataSetChanged.
        alObjects.addAll(list);
        if (paramBoolean) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        alObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alObjects.size();
    }

    @Override
    public Object getItem(int index) {
        return alObjects.get(index);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.version_writen_gotolist, null);
            viewHolder.data01 = (ImageView) convertView.findViewById(R.id.image_view_list);
            viewHolder.data02 = (TextView) convertView.findViewById(R.id.text_info_01);
            viewHolder.data03 = (TextView) convertView.findViewById(R.id.text_info_02);
            viewHolder.main_top_bar = (LinearLayout) convertView.findViewById(R.id.main_top_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every item must be an InterviewBean, otherwise this cast throws outside the try.
        final InterviewBean indexEntity = (InterviewBean) alObjects.get(position);
        String imageURL;
        try {
                imageURL = indexEntity.getImgurl();
                // The default drawable is set before loading, so a recycled row does not show the
                // previous course's cover while the new one loads, or at all when the URL is
                // empty.
                viewHolder.data01.setTag(imageURL);
                viewHolder.data01.setImageResource(R.drawable.list_image_default);
                if (!TextUtils.isEmpty(imageURL)) {
                    imageLoader.displayImage(imageURL, viewHolder.data01, options, animateFirstListener);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewHolder.data02.setText(indexEntity.getVideo_title());
        viewHolder.data03.setText("￥ " + indexEntity.getT_price());
        // indexEntity is final and captured per bind, so a tap opens the course the row currently
        // shows, passing its id as the "vid" extra.
        viewHolder.main_top_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String vid = indexEntity.getId();
                Intent courseInfo = new Intent(context, CourseInterviewCourseDetailActivity.class);
                courseInfo.putExtra("vid", vid);
                context.startActivity(courseInfo);
            }
        });
        return convertView;
    }

    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null load result is neither animated nor recorded, so a later successful load of
            // the same URI still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * data01 is the cover, data02 the title, data03 the price and main_top_bar the clickable row
     * area.
     */
    static class ViewHolder {
        public ImageView data01;
        public TextView data02, data03;
        public LinearLayout main_top_bar;
    }
}
