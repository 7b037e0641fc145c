// Stand-in for the Tencent IM SDK's TIMMessage (SDK not served): one chat message with a unique id,
// its content pieces, a send state, its sender (the user logged in when it was made) and the
// conversation it was sent in.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long msgUniqueId = NEXT_ID.getAndIncrement();
    private final long timestamp = System.currentTimeMillis() / 1000;
    private final String sender = TIMManager.getInstance().getLoginUser();
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMConversation conversation;
    private String customStr = "";

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public TIMMessageStatus status() {
        return status;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    /** Seconds since the epoch at which the message was made. */
    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** Whether the message was made by the user logged in now. */
    public boolean isSelf() {
        return sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sentIn(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr;
    }
}
