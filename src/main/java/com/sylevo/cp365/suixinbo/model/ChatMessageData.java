package com.sylevo.cp365.suixinbo.model;

/**
 * One line of the live room's chat list. The type picks how ChatListAdapter styles it: 1 joins and
 * shares, 6 and 7 notices without a sender, anything else "sender：content".
 */
public class ChatMessageData {
    private String sender;
    private String content;
    private int type;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
