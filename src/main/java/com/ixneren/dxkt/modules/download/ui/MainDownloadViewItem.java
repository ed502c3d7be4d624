package com.ixneren.dxkt.modules.download.ui;

/**
 * The course picked on the download screen: DownloadedVideoFragment lists the downloaded videos
 * of the course whose title is held here.
 */
public class MainDownloadViewItem {

    /** Title of the chosen course; set by the screen that opens its downloaded videos. */
    public static String course_title;
}
