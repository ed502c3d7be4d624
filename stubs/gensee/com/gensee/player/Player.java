/*
 * Stand-in for the Gensee SDK (com.gensee.player.Player), not served by any registry: a live-room
 * player that can join no room (no live service can be reached), so joining reports failure. Its
 * own user is a nameless guest (id 0, role 0); no chat ever arrives, and a message sent to the room
 * reports failure.
 */
package com.gensee.player;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSVideoView;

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

    public void setGSVideoView(GSVideoView view) {
    }

    public void join(Context context, InitParam initParam, OnPlayListener listener) {
        listener.onJoin(false);
    }

    public void leave() {
    }

    public void release(Context context) {
    }
}
