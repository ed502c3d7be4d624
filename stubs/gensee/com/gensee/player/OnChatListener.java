/*
 * Stand-in for the Gensee SDK (com.gensee.player.OnChatListener), not served by any registry: told
 * of what happens in a live room's chat.
 */
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg chatMsg);

    void onChatWithPublic(ChatMsg chatMsg);

    void onChatcensor(String type, String id);

    void onMute(boolean mute);

    void onRoomMute(boolean mute);

    void onReconnection();

    void onPublish(boolean publish);
}
