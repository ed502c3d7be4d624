package com.renraro.version.adapter;

import android.widget.BaseAdapter;

/**
 * Banner adapter of the old course fragments' gallery; those fragments only hold a field of it.
 */
public abstract class ImageAdapter extends BaseAdapter {
}
