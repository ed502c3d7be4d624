/*
 * Shows interview course entries held in the base adapter's alObjects, each row giving a cover
 * image, section count with duration, video title and price. A row is inflated once and then
 * recycled through a ViewHolder stored as the view's tag. Covers load asynchronously through the
 * application-wide ImageLoader behind a placeholder and fade in only the first time a URI loads.
 * Callers append pages with setList and empty the list with clear. A tap on a row opens the video
 * course detail screen for that entry's id.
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

import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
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

public class FirstPageAdapter extends MyBaseAdapter {

    private Context context;
    private List<InterviewBean> list;
    private ViewHolder viewHolder;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * This record is separate from the one in AllCoursePageAdapter, so a URI that already faded in
     * there still fades in the first time it loads here; it is shared by every instance of this
     * adapter and only grows.
     */
    static final List<String> displayedImages = Collections
            .synchronizedList(new LinkedList<String>());

    public FirstPageAdapter(Context context) {
        this.context = context;
        imageLoader = MyApplication.getInstance().imageLoader;
        // Loading, an empty URI and a failed load all show list_image_default; images are cached
        // in memory and on disk, decoded as RGB_565 at 2 bytes per pixel, and subsampled by an
        // integer factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_image_default)
                .showImageForEmptyUri(R.drawable.list_image_default)
                .showImageOnFail(R.drawable.list_image_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)

                // 通过resetViewBeforeLoading(true)可以在加载图片之前先重置image的状态
                .resetViewBeforeLoading(true).build();
    }

    /**
     * Appends instead of replacing, so successive pages add up; passing boo as false defers the
     * refresh to a later notifyDataSetChanged.
     */
    @Override
    public void setList(List<Object> list, boolean boo) {
        alObjects.addAll(list);
        if (boo) {
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        alObjects.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and has its children looked up; a recycled view brings its
        // ViewHolder back through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.version_interview_gotolist, null);
            viewHolder.data01 = (ImageView) convertView
                    .findViewById(R.id.image_view_list);
            viewHolder.data02 = (TextView) convertView
                    .findViewById(R.id.text_info_01);
            viewHolder.data03 = (TextView) convertView
                    .findViewById(R.id.text_info_02);
            viewHolder.data04 = (TextView) convertView
                    .findViewById(R.id.text_info_03);

            viewHolder.main_top_bar = (LinearLayout) convertView
                    .findViewById(R.id.main_top_bar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each entry must be an InterviewBean; any other type throws ClassCastException here,
        // outside the try block.
        final InterviewBean indexEntity = (InterviewBean) alObjects
                .get(position);

        try {
            // The URL is stored as the tag and the placeholder is set before loading, so a
            // recycled row shows the default image until the new one arrives; an empty or null URL
            // keeps the placeholder.
            String imageURL = indexEntity.getImgurl();
            viewHolder.data01.setTag(imageURL);
            viewHolder.data01.setImageResource(R.drawable.list_image_default);
            if (!TextUtils.isEmpty(imageURL)) {
                imageLoader.displayImage(imageURL, viewHolder.data01, options,
                        animateFirstListener);
            }

        } catch (Exception e) {
            // The try covers only the image step, so a failure there is printed and the text
            // fields below are still filled.
            e.printStackTrace();
        }

        // These lines sit outside the try, so an exception here reaches the list view; e.g. jieNum
        // 12 and duration "45" give "12节/ 45", and a null value appears as "null" through string
        // concatenation.
        viewHolder.data02.setText(indexEntity.getJieNum() + "节/ "
                + indexEntity.getDuration());
        viewHolder.data03.setText(indexEntity.getVideo_title());
        // The price always gets the ￥ prefix with no free case, so "0.00" shows as "￥ 0.00".
        viewHolder.data04.setText("￥ " + indexEntity.getT_price());

        // The intent carries the entry id as vid and type 1; it adds no FLAG_ACTIVITY_NEW_TASK, so
        // the constructor's context needs to be one that can start an activity without it, such as
        // an Activity.
        viewHolder.main_top_bar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String vid = indexEntity.getId();

                Intent courseInfo = new Intent(context,
                        CourseVideoCourseDetailActivity.class);
                courseInfo.putExtra("vid", vid);
                courseInfo.putExtra("type", 1);
                context.startActivity(courseInfo);

            }
        });
        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        public ImageView data01;
        public TextView data02;
        public TextView data03;
        public TextView data04;
        public LinearLayout main_top_bar;
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /** Fades an image in the first time its URI is displayed. */
    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * A null bitmap is skipped; for a URI not yet in displayedImages the image fades in over
         * 500 ms and the URI is recorded, so later loads of that URI show without animation.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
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
}
