package com.ixneren.dxkt.modules.coursecenter.domain;

/**
 * EventBus event telling the in-person course screen whether its live is bought and when it runs.
 */
public class SendLiveMessageEventBus {
    public String broadcast_endtime;

    public int is_buy;
    public String broadcast_time;
    public String live_url;

    public String getBroadcast_endtime() {
        return broadcast_endtime;
    }
}
