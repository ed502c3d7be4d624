/*
 * Immutable message carrier holding one string set at construction.
 */
package com.ixneren.dxkt.modules.login.domain;

public class EventBusInstantLoginState {
    public EventBusInstantLoginState(String msg) {
        mMsg = msg;
    }
    private String mMsg;
    public String getMsg(){
        return mMsg;
    }
}
