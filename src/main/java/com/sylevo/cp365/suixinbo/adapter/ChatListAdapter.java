/*
 * Renders live-chat messages into the item_live_chat layout as colored, styled text. For each row,
 * the text is chosen by message type, HTML-escaped, and wrapped by CommonHelper with a color and a
 * 17sp size. The result is converted to styled text and set on the chatText view.
 */
package com.sylevo.cp365.suixinbo.adapter;

import android.text.TextUtils;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.ItemLiveChatBinding;
import com.sylevo.cp365.suixinbo.model.ChatMessageData;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;

import java.util.ArrayList;

public class ChatListAdapter extends BaseRecyclerAdapter<ItemLiveChatBinding> {

    private ArrayList<ChatMessageData> messages = new ArrayList<>();
    private CommonHelper textFormatter;

    public ChatListAdapter(ArrayList<ChatMessageData> messages) {
        super(R.layout.item_live_chat);
        // Keeps the caller's list by reference rather than a copy, so later changes the caller
        // makes to that list are what the adapter renders.
        this.messages = messages;
        textFormatter = new CommonHelper();
    }

    @Override
    protected void onBindItem(BindingViewHolder<ItemLiveChatBinding> holder, int postion) {
        ChatMessageData data = messages.get(postion);
        // Types 6 and 7 show only the content, without the sender
        if (6 == data.getType() || 7 == data.getType()) {
            // Content is shown in #fc6449.
            String result = textFormatter.colorText("#fc6449", ViewUtils.spToPx(17), encode(data.getContent()));
            holder.binding.chatText.setText(textFormatter.toStyledText(result));
        } else if (1 == data.getType()){
            holder.binding.chatText.setText(textFormatter.toStyledText(textFormatter.colorText("#ffd15f", ViewUtils.spToPx(17), encode(data.getSender()))
                    +textFormatter.colorText("#82d5a7", ViewUtils.spToPx(17), encode(data.getContent()))));
        } else {
            // Other types add a full-width colon to the escaped sender before coloring. For
            // example, sender "A" with content "hi" becomes "A：hi", with the sender in #ffd15f and
            // the content in white.
            String senderText = textFormatter.colorText("#ffd15f", ViewUtils.spToPx(17), encode(data.getSender()) + "\uff1a");
            String contentText = textFormatter.colorText("#FFFFFF", ViewUtils.spToPx(17), encode(data.getContent()));
            holder.binding.chatText.setText(textFormatter.toStyledText(senderText + contentText));
        }

    }

    /**
     * Escapes HTML special characters in sender and content before they are passed to colorText;
     * null is passed through as null.
     */
    private static String encode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as for an empty one.
        return (null == messages || messages.isEmpty()) ? 0 : messages.size();
    }
}
