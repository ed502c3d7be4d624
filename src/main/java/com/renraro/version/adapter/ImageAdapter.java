package com.renraro.version.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.renraro.version.bean.Advertisement;

import java.util.List;

/**
 * Banner images of a gallery. The banners repeat without end, so a gallery position maps onto the
 * list by position % size.
 */
public class ImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<Advertisement.DataBean> imgList;

    public ImageAdapter(Context context, List<Advertisement.DataBean> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList == null || imgList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position % imgList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }
        Advertisement.DataBean banner = imgList.get(position % imgList.size());
        MyApplication.getInstance().imageLoader.displayImage(banner.getBanner(), imageView);
        return imageView;
    }
}
