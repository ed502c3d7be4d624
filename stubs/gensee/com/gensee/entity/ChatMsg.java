/*
 * Stand-in for the Gensee SDK (com.gensee.entity.ChatMsg), not served by any registry: one chat
 * message of a live room: who sent it (id, name, role), its plain and rich text, its type and id.
 */
package com.gensee.entity;

public class ChatMsg {
    private final long senderId;
    private final String sender;
    private final String content;
    private final String richText;
    private final boolean privateChat;
    private int chatMsgType;
    private String id;
    private int senderRole;

    public ChatMsg(long senderId, String sender, String content, String richText, boolean privateChat) {
        this.senderId = senderId;
        this.sender = sender;
        this.content = content;
        this.richText = richText;
        this.privateChat = privateChat;
    }

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public void setChatMsgType(int chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    public int getSenderRole() {
        return senderRole;
    }
}
