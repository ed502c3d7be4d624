/*
 * Gallery subclass that adds no behaviour. Its three constructors pass straight to Gallery; layout
 * inflation uses the (Context, AttributeSet) one.
 */
package com.renraro.questionbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The banner gallery, declared in layouts by this name.
 */
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
