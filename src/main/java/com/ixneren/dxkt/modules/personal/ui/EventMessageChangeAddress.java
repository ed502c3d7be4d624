package com.ixneren.dxkt.modules.personal.ui;

/**
 * Event from the area picker: msg is "name#pid@cid@did", the area's display name and its province,
 * city and district ids.
 */
public class EventMessageChangeAddress {
    private String msg;

    /**
     * msg is stored as given. Its "name#pid@cid@did" format is neither checked nor parsed here.
     */
    public EventMessageChangeAddress(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
