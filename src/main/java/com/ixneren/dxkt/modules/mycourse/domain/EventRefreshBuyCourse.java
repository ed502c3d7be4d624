package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * EventBus event posted after a purchase; msg "refreshCourse" makes course screens reload.
 */
public class EventRefreshBuyCourse {
    private String msg;

    public EventRefreshBuyCourse(String msg) {
        // Stored as given; any other text, null included, is carried unchanged.
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
