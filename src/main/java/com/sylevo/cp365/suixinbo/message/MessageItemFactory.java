package com.sylevo.cp365.suixinbo.message;

import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * Picks the chat row type for a received or loaded message.
 */
public class MessageItemFactory {

    /**
     * @return the row for the message, or null for a kind of message the chat does not show
     */
    public static ChatMessage create(TIMMessage message) {
        if (message.getElementCount() > 0 && message.getElement(0) instanceof TIMTextElem) {
            return new TextMessageItem(message);
        }
        return null;
    }
}
