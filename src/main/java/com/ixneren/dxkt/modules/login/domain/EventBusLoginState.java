/*
 * Holds a single message string passed in at construction and returned unchanged.
 */
package com.ixneren.dxkt.modules.login.domain;

public class EventBusLoginState {
    private String mMsg;

    public EventBusLoginState(String msg) {
        mMsg = msg;
    }

    public String getMsg(){
       return mMsg;
    }
}
