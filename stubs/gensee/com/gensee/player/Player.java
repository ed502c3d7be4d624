/*
 * Stand-in for the Gensee SDK (com.gensee.player.Player), not served by any registry: a live-room
 * player that has joined no room (no live service can be reached). Its own user is a nameless
 * guest (id 0, role 0); no chat ever arrives, and a message sent to the room reports failure.
 */
package com.gensee.player;

import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

public class Player {
    private final UserInfo self = new UserInfo(0, "", 0);
    private OnChatListener onChatListener;

    public void setOnChatListener(OnChatListener listener) {
        this.onChatListener = listener;
    }

    public UserInfo getSelfInfo() {
        return self;
    }

    public void chatToPublic(ChatMsg chatMsg, OnTaskRet onTaskRet) {
        if (onTaskRet != null) {
            onTaskRet.onTaskRet(false, -1, "not joined to a live room");
        }
    }
}
