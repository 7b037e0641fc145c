package com.sylevo.cp365.suixinbo.login.view;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * A chat screen: told by GroupConversation what arrives in the conversation, and by ChatInput what
 * the user does in the input panel.
 */
public interface MessageListener {

    /**
     * @param message the new message, or null when only the shown messages changed state
     */
    void onNewMessage(TIMMessage message);

    void onSendFailed(int code, String desc, TIMMessage message);

    void onDraftUpdated(TIMMessageDraft draft);

    /**
     * @param messages older messages, newest first
     */
    void onHistoryMessages(List<TIMMessage> messages);

    void clearMessages();

    void onInputFocus();

    void onInputBlur();

    void sendText();

    void onAudioClick();

    void onMoreClick();

    void onEmojiClick();

    void onFaceClick();
}
