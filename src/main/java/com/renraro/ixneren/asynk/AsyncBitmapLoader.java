/*
 * Loads network images into ImageViews without blocking the caller and keeps a per-URL memory
 * cache of soft references, so cached bitmaps can be reclaimed under memory pressure. loadBitmap
 * first checks the cache under its lock. On a miss it starts a new thread that downloads and
 * decodes the image, stores the bitmap in the cache and posts the callback to the main looper.
 */
package com.renraro.ixneren.asynk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载网络图片，按地址缓存在内存中（软引用）
 */
public class AsyncBitmapLoader {

    /**
     * Both the caller's thread and the download threads use this map, so every access is
     * synchronized on the map itself.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * 内存中已有该图时直接返回；否则返回null，在后台下载，完成后在主线程回调imageCallBack
     */
    public Bitmap loadBitmap(final ImageView imageView, final String imageURL, final ImageCallBack imageCallBack) {
        synchronized (imageCache) {
            SoftReference<Bitmap> reference = imageCache.get(imageURL);
            if (reference != null && reference.get() != null) {
                return reference.get();
            }
        }
        // Bound to the main looper, so imageLoad runs on the UI thread even when loadBitmap was
        // called from another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(imageURL).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // decodeStream returns null for data it can't decode; nothing is then cached
                    // and the callback is never called.
                    if (bitmap == null) {
                        return;
                    }
                    synchronized (imageCache) {
                        imageCache.put(imageURL, new SoftReference<Bitmap>(bitmap));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageCallBack.imageLoad(imageView, bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a bad URL or a network error, ends here: it is only
                    // printed and the callback is not called.
                    e.printStackTrace();
                }
            }
        }.start();
        // Null means the image is pending, so the caller must set it from imageLoad.
        return null;
    }

    public interface ImageCallBack {
        void imageLoad(ImageView imageView, Bitmap bitmap);
    }
}
