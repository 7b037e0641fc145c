// Stand-in for the Tencent IM SDK's TIMConversation (SDK not served): a chat kept in this process.
// Sending stores the message in the chat's history and succeeds; the history is read newest first.
// Answers come on the main thread, as from the SDK.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String peer;
    private final List<TIMMessage> history = new ArrayList<>();

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        message.sentIn(this);
        synchronized (history) {
            history.add(message);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(TIMMessageStatus.SendSucc);
                callBack.onSuccess(message);
            }
        });
    }

    /** Up to count messages sent before lastMessage (or the newest ones when it is null), newest first. */
    public void getMessage(int count, TIMMessage lastMessage, final TIMValueCallBack<List<TIMMessage>> callBack) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (history) {
            int end = lastMessage == null ? history.size() : history.indexOf(lastMessage);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(history.get(i));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(page);
            }
        });
    }
}
