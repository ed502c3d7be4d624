package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * EventBus event: the section picked in the catalogue, for the detail screen's header ("g.c"
 * number, title, duration, bought flag, watch button state, video id).
 */
public class EventSendInfoToDetailHead {
    private String group_child;
    private String title;
    private String duration;
    private int isbuy;
    private int watchButtonState;
    private String vid;

    public EventSendInfoToDetailHead(String group_child, String title, String duration, int isbuy, String watchButtonState, String vid) {
        this.group_child = group_child;
        this.title = title;
        this.duration = duration;
        this.isbuy = isbuy;
        // watchButtonState arrives as text; null or non-numeric text makes the constructor throw
        // NumberFormatException, so no event is built.
        this.watchButtonState = Integer.parseInt(watchButtonState);
        this.vid = vid;
    }

    public String getGroup_child() {
        return group_child;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public int getWatchButtonState() {
        return watchButtonState;
    }
}
