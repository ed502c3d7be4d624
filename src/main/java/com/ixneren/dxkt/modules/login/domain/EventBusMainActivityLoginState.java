/*
 * Carries a message plus a login flag, where true means the user is logged in and the item should
 * be shown.
 */
package com.ixneren.dxkt.modules.login.domain;

public class EventBusMainActivityLoginState {
    private String mMsg;
    public EventBusMainActivityLoginState(String msg,boolean status) {
        this.mMsg = msg;
        this.status=status;
    }
    public String getMsg() {
        return mMsg;
    }

    public boolean isStatus() {
        return status;
    }


    /**
     * Returns the same field as isStatus, so both getters always agree.
     */
    public boolean isLogin() {
        return status;
    }
    //状态，如果它为true的话代表着用户登录 展示
    //否则没有登录 不展示
    private boolean status;
}
