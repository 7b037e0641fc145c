/*
 * Shows a text message as a chat row: the text goes in a new TextView inside the bubble that
 * ChatMessage frames, and the custom string supplies the avatar url.
 */
package com.sylevo.cp365.suixinbo.message;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.cp365.suixinbo.adapter.ChatAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

/**
 * A text message. The sender's avatar url travels with it in the message's custom string.
 */
public class TextMessageItem extends ChatMessage {

    public TextMessageItem(TIMMessage message) {
        super(message);
    }

    /**
     * Builds a message that exists only on this device, with the avatar stored where received
     * messages carry it, so bind treats both alike.
     */
    public TextMessageItem(String text, String avatar) {
        super(new TIMMessage());
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        message.setCustomStr(avatar);
    }

    public String getText() {
        // Relies on element 0 being a text element; MessageItemFactory checks this, and the second
        // constructor guarantees it.
        return ((TIMTextElem) message.getElement(0)).getText();
    }

    @Override
    public void bind(ChatAdapter.ViewHolder holder, Context context) {
        // showFrame has already emptied the bubble, so each bind adds exactly one fresh TextView.
        ViewGroup bubble = (ViewGroup) showFrame(holder, context, message.getCustomStr());
        TextView textView = new TextView(context);
        textView.setText(getText());
        bubble.addView(textView);
    }
}
