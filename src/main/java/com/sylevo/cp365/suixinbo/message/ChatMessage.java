package com.sylevo.cp365.suixinbo.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylevo.cp365.suixinbo.adapter.ChatAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.v1.guess.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One message of a group chat as a row of ChatAdapter: own messages on the right, others on the
 * left. Subclasses fill the bubble with their content.
 */
public abstract class ChatMessage {
    /**
     * Messages less than this far apart (in seconds) share the time shown above the first.
     */
    static final long TIME_GAP = 300;

    protected final TIMMessage message;
    private TIMMessage prevMessage;
    private String errorText;

    protected ChatMessage(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * The message shown directly above this one, or null for the first.
     */
    public void setPrevMessage(TIMMessage prevMessage) {
        this.prevMessage = prevMessage;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * Fills the row's views with this message.
     */
    public abstract void bind(ChatAdapter.ViewHolder holder, Context context);

    /**
     * The time line is shown for the first message and after a pause of more than TIME_GAP.
     */
    boolean showsTime() {
        return prevMessage == null || message.timestamp() - prevMessage.timestamp() > TIME_GAP;
    }

    /**
     * Shows the side, time, sender, avatar and send state; returns the bubble to fill.
     */
    protected View showFrame(ChatAdapter.ViewHolder holder, Context context, String avatar) {
        if (showsTime()) {
            holder.systemMessage.setVisibility(View.VISIBLE);
            holder.systemMessage.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(message.timestamp() * 1000)));
        } else {
            holder.systemMessage.setVisibility(View.GONE);
        }
        if (message.isSelf()) {
            holder.leftPanel.setVisibility(View.GONE);
            holder.rightPanel.setVisibility(View.VISIBLE);
            loadAvatar(context, avatar, holder.rightAvatar);
            TIMMessageStatus status = message.status();
            holder.sendingProgress.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
            holder.sendErrorIcon.setVisibility(status == TIMMessageStatus.SendFail || errorText != null
                    ? View.VISIBLE : View.GONE);
            holder.rightDesc.setVisibility(TextUtils.isEmpty(errorText) ? View.GONE : View.VISIBLE);
            holder.rightDesc.setText(errorText);
            holder.rightMessage.removeAllViews();
            return holder.rightMessage;
        }
        holder.rightPanel.setVisibility(View.GONE);
        holder.leftPanel.setVisibility(View.VISIBLE);
        loadAvatar(context, avatar, holder.leftAvatar);
        holder.sender.setText(message.getSender());
        holder.leftMessage.removeAllViews();
        return holder.leftMessage;
    }

    private static void loadAvatar(Context context, String avatar, ImageView view) {
        if (TextUtils.isEmpty(avatar)) {
            view.setImageResource(R.drawable.sports_default_header_new);
        } else {
            Glide.with(context).load(avatar).placeholder(R.drawable.sports_default_header_new).into(view);
        }
    }
}
