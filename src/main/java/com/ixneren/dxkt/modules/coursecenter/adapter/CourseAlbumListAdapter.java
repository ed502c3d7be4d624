/*
 * Lists course albums in a recycled ListView. Each row shows a cover, a title, an intro and a
 * price, and a tap on the top bar opens LibaoIntroduce with the album id. Rows come from the
 * inherited alObjects list, which setList appends to and clear empties. Covers are loaded
 * asynchronously through the application's shared ImageLoader. A listener fades each image in the
 * first time its URI loads, and it tracks this in a static set that every instance shares.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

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

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.example.ixneren.R;
import com.renraro.version.adapter.MyBaseAdapter;
import com.renraro.version.bean.CourseAlbumBean;
import com.renraro.version.ixneren.pay.LibaoIntroduce;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/*@brief
 *listview 数据 adapter
 */


public class CourseAlbumListAdapter extends MyBaseAdapter {
    private List<CourseAlbumBean> list;
    private DisplayImageOptions options;
    /**
     * Instance field reused by every getView call, and reassigned on each call before it is read.
     */
    private ViewHolder viewHolder;
    /**
     * Static, so the record of URIs that have already faded in outlives any one adapter. The
     * synchronized wrapper serializes the contains and add calls made from loader callbacks.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoader imageLoader;
    private Context context;

    public CourseAlbumListAdapter(Context context) {
        this.context=context;
        imageLoader = MyApplication.getInstance().imageLoader;
        // The same default drawable covers loading, an empty URI and a failed load. RGB_565 uses 2
        // bytes per pixel instead of 4, and resetViewBeforeLoading clears a recycled view before
        // its new image arrives.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.list_image_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.list_image_default) // resource or drawable
                .showImageOnFail(R.drawable.list_image_default) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public void setList(List<Object> list, boolean boo) {
        // Appends rather than replaces. Passing false lets a caller add several batches and
        // refresh the list only once.
        this.alObjects.addAll(list);
        if (boo) {
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        this.alObjects.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alObjects.size();
    }

    @Override
    public Object getItem(int arg0) {
        return alObjects.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    static class ViewHolder {
        public ImageView data01;
        public TextView data02;
        public TextView data03;
        public TextView data04;
        public LinearLayout main_top_bar;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {
        // Inflates and caches the child views only when no recycled view is offered. Otherwise it
        // reuses the holder stored in the view's tag.
        if (arg1 == null) {
            viewHolder = new ViewHolder();
            arg1 = LayoutInflater.from(context).inflate(
                    R.layout.version_course_albumlist, null);
            viewHolder.data01 = (ImageView) arg1.findViewById(R.id.image_view_list);
            viewHolder.data02 = (TextView) arg1.findViewById(R.id.text_info_01);
            viewHolder.data03 = (TextView) arg1.findViewById(R.id.text_info_02);
            viewHolder.data04 = (TextView) arg1.findViewById(R.id.text_info_03);
            viewHolder.main_top_bar = (LinearLayout) arg1.findViewById(R.id.main_top_bar);

            arg1.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) arg1.getTag();
        }
        // The list must hold only CourseAlbumBean objects; any other type throws
        // ClassCastException here.
        final CourseAlbumBean indexEntity =(CourseAlbumBean)alObjects.get(position);
        try {
            // 取出图片地址
            String imageURL = indexEntity.getImgurl();
            viewHolder.data01.setTag(imageURL);
            // The default image is set first so a recycled row does not show its previous cover
            // while loading. An empty URL keeps the default.
            viewHolder.data01.setImageResource(R.drawable.list_image_default);
            if (!TextUtils.isEmpty(imageURL)) {
                imageLoader.displayImage(imageURL, viewHolder.data01, options,
                        animateFirstListener);
            }
        } catch (Exception e) {
            // An image error is only printed, and the text fields below are still filled in.
            e.printStackTrace();
        }
        viewHolder.data02.setText(indexEntity.getAlbum_title());
        viewHolder.data03.setText(indexEntity.getAlbum_intro());
        viewHolder.data04.setText("￥ " + indexEntity.getPrice());

        // The listener is rebound on every call so it captures this position's album rather than
        // the one the recycled row last held.
        viewHolder.main_top_bar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String aid = indexEntity.getId();
                Intent intent=new Intent(context,LibaoIntroduce.class);
                intent.putExtra("aid",aid);
                context.startActivity(intent);
            }
        });

        return arg1;
    }

    /**
     * Fades an image in for 500 ms only the first time its URI completes. Later loads of the same
     * URI, such as after scrolling back, appear without animation.
     */
    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is not recorded, so a later successful load of that URI still fades
            // in.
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
