/*
 * Builds a download row in code with no layout file: a vertical stack of a title, a horizontal
 * progress bar and a status row, all spaced from one 10dp padding. The constructor keeps
 * references only to the bar and the size text, so setProgress and setProgressText are the only
 * parts that can change later; title and status are fixed once built. isfree, title and videoTitle
 * are stored for callers to read back.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One row of a download list: the video's title, its progress bar, its status and the downloaded
 * size (for example "12.5M / 80.2M").
 */
public class DownloadView extends LinearLayout {

    /**
     * Stored as given and only returned by getIsfree; nothing in the view reads it.
     */
    private final String isfree;
    private final String title;
    private final String videoTitle;
    private final ProgressBar progressBar;
    private final TextView progressTextView;

    public DownloadView(Context context, String isfree, String title, String statusInfo, String progressText,
                        int progress, String videoTitle) {
        super(context);
        this.isfree = isfree;
        this.title = title;
        this.videoTitle = videoTitle;

        setOrientation(VERTICAL);
        // Converts 10dp to pixels for this screen and truncates to int; with a density of 3.0 that
        // gives 30 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        // A null videoTitle falls back to title; an empty but non-null one is shown as empty.
        titleView.setText(videoTitle != null ? videoTitle : title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // The horizontal style is required: a ProgressBar built without it is an indeterminate
        // spinner and would ignore setProgress.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is a percentage out of 100; ProgressBar clamps values below 0 or above 100.
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Half the padding, for example 15 px when the padding is 30 px.
        barParams.topMargin = padding / 2;
        addView(progressBar, barParams);

        LinearLayout statusRow = new LinearLayout(context);
        statusRow.setOrientation(HORIZONTAL);
        TextView statusView = new TextView(context);
        statusView.setText(statusInfo);
        statusView.setTextColor(Color.parseColor("#999999"));
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Width 0 with weight 1 gives the status text all space the size text leaves, which pushes
        // the size text to the right edge.
        statusRow.addView(statusView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        progressTextView = new TextView(context);
        progressTextView.setText(progressText);
        progressTextView.setTextColor(Color.parseColor("#999999"));
        progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Wrap-content width, so the size text takes only the room it needs and the status text
        // takes the rest.
        statusRow.addView(progressTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(statusRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getIsfree() {
        return isfree;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    /**
     * Moves only the bar; pass 0 to 100, as the maximum set in the constructor is 100.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Replaces only the size text, for example "40.1M / 80.2M"; the status text cannot be changed
     * after construction.
     */
    public void setProgressText(String progressText) {
        progressTextView.setText(progressText);
    }
}
