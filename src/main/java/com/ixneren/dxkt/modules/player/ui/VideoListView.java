/*
 * A list row built in code: a single-line black title sits at the left, vertically centred, and a
 * 25dp square status icon is pinned to the right edge. The icon comes from the caller's drawable
 * resource. The udid goes into a second text view that is kept GONE. The whole row has a 48dp
 * minimum height.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.dxkt.common.utils.download.ParamsUtil;

public class VideoListView extends RelativeLayout {

    protected TextView videoView_title;
    protected TextView videoView;
    protected ImageView imageView;
    /**
     * Fixed ids given to the title and udid text views; the two values must differ so each view
     * can be told apart by id.
     */
    final protected int VIDEOIDVIEW_ID =5000001;
    final protected int VIDEOIDVIEW_ID01 =5000002;
    public VideoListView(Context context, String udid,String title, int state_id) {
        super(context);
        videoView = new TextView(context);
        videoView_title= new TextView(context);
        videoView_title.setText(title);
        videoView_title.setId(VIDEOIDVIEW_ID);
        videoView_title.setTextSize(15);
        videoView_title.setTextColor(Color.BLACK);
        videoView_title.setPadding(0, 10, 0, 0);
        videoView_title.setSingleLine();
        videoView.setText(udid);
        videoView.setId(VIDEOIDVIEW_ID01);
        videoView.setTextSize(15);
        videoView.setTextColor(Color.BLACK);
        videoView.setPadding(0, 10, 0, 0);
        videoView.setSingleLine();
        videoView.setVisibility(GONE);
        imageView = new ImageView(context);
        // state_id is used as a drawable resource id, so the caller picks which status image the
        // row shows.
        imageView.setImageResource(state_id);
        imageView.setPadding(0, 10, 10, 0);

        LayoutParams VideoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        VideoLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(videoView_title,VideoLayoutParams);

        // The 25dp size goes through ParamsUtil.dpToPx so the icon keeps its physical size across
        // screen densities, while the setPadding values here and below are raw pixels.
        LayoutParams imageLayoutParams = new LayoutParams(ParamsUtil.dpToPx(context,25),ParamsUtil.dpToPx(context,25));
        imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(imageView,imageLayoutParams);

        setMinimumHeight(ParamsUtil.dpToPx(context,48));
        setPadding(10, 10, 10, 10);

    }
}
