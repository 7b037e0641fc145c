package com.sylevo.cp365.suixinbo.login;

import com.sylevo.cp365.suixinbo.login.view.MessageListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;

import java.util.List;

/**
 * One IM conversation shown in a chat screen: it hands the screen the history page by page, each
 * new message of this conversation, and the outcome of each message it sends.
 */
public class GroupConversation implements TIMMessageListener {
    /**
     * Messages per history page.
     */
    static final int PAGE_SIZE = 20;

    private final MessageListener view;
    private final TIMConversation conversation;

    public GroupConversation(MessageListener view, String groupId, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, groupId);
    }

    /**
     * Starts listening and shows the newest page, replacing what the screen held.
     */
    public void start() {
        TIMManager.getInstance().addMessageListener(this);
        view.clearMessages();
        loadMessages(null);
    }

    /**
     * Loads the page before the given message (the newest page when it is null).
     */
    public void loadMessages(TIMMessage lastMessage) {
        conversation.getMessage(PAGE_SIZE, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.onHistoryMessages(messages);
            }
        });
    }

    /**
     * The message is shown at once; a success then refreshes its state, a failure is reported.
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendFailed(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                view.onNewMessage(null);
            }
        });
        view.onNewMessage(message);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (message.getConversation() != null
                    && conversation.getPeer().equals(message.getConversation().getPeer())) {
                view.onNewMessage(message);
            }
        }
        return false;
    }

    public void release() {
        TIMManager.getInstance().removeMessageListener(this);
    }
}
