/*
 * Loads images into an ImageView with Picasso, picking the source by the form of the address:
 * empty, absolute local path or remote URL, plus an overload for resource ids.
 */
package com.ixneren.dxkt.component;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图片加载（Picasso）：网络地址、本地文件路径或资源id
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // 没有地址时清掉复用的旧图
            Picasso.with(context).load((String) null).into(imageView);
        } else if (url.startsWith("/")) {
            Picasso.with(context).load(new File(url)).into(imageView);
        } else {
            Picasso.with(context).load(url).into(imageView);
        }
    }

    public static void load(Context context, int resId, ImageView imageView) {
        Picasso.with(context).load(resId).into(imageView);
    }
}
