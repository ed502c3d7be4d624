/*
 * Immutable single-string message, set once at construction and read back through getMsg.
 */
package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * 播放下一集消息
 */

public class EventMessagePlayNextVideo {
    private String mMsg;

    public EventMessagePlayNextVideo(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
