package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * RxBus event from the player: the video lastVideoId played to its end.
 */
public class VideoPlayingCompleteEvent {
    private String lastVideoId;

    /**
     * Stored as given, null included.
     */
    public VideoPlayingCompleteEvent(String lastVideoId) {
        this.lastVideoId = lastVideoId;
    }

    public String getLastVideoId() {
        return lastVideoId;
    }
}
