/*
 * Builds a white row in code with a single-line field and a send button, pinned to the bottom of
 * the window. It opens the keyboard and resizes the window around it. Sending builds a TIM text
 * message, puts the nickname in its custom string and sends it to the group conversation named by
 * the room id. Without waiting for the result, it reports the text to the LiveRoomCallback,
 * empties the field and dismisses. Changes in the row's height are passed to the
 * OnHeightChangedListener.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylevo.cp365.suixinbo.login.view.LiveRoomCallback;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.suixinbo.utils.LiveLog;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

/**
 * The live room's text input, shown at the bottom over the keyboard. A sent text goes to the room's
 * IM group with the sender's nickname and is shown in the room's own chat list at once.
 */
public class InputMsgDialog extends Dialog {
    private static final String TAG = InputMsgDialog.class.getSimpleName();

    public interface OnHeightChangedListener {
        void onHeightChanged(int msgListHeight);
    }

    private final LiveRoomCallback callback;
    private final EditText editText;
    private OnHeightChangedListener heightListener;

    public InputMsgDialog(Context context, int theme, LiveRoomCallback callback) {
        super(context, theme);
        this.callback = callback;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        editText = new EditText(context);
        editText.setSingleLine(true);
        content.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        content.addView(sendButton);
        setContentView(content);
        getWindow().setGravity(Gravity.BOTTOM);
        // STATE_VISIBLE opens the keyboard when the dialog shows. ADJUST_RESIZE shrinks the window
        // so the row sits above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only whitespace counts as empty.
                send(editText.getText().toString().trim());
            }
        });
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Only real height changes are forwarded, not moves at the same height, and only
                // when a listener is set.
                if (heightListener != null && bottom - top != oldBottom - oldTop) {
                    heightListener.onHeightChanged(bottom - top);
                }
            }
        });
    }

    public void setOnHeightChangedListener(OnHeightChangedListener listener) {
        this.heightListener = listener;
    }

    /**
     * An empty text only asks for input; otherwise the text is sent, shown and the dialog closes.
     */
    void send(final String text) {
        // Empty input shows a toast and returns; nothing is sent and the dialog stays open.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        String nick = LiveSession.getInstance().getNickName();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The sender's nickname travels in the message's custom string, apart from the text
        // element.
        message.setCustomStr(nick);
        // The group id is the room id as decimal text, e.g. room 12345 becomes "12345".
        TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(LiveRoomConfig.getRoomId()))
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed send is only logged; the text has already been shown locally.
                        LiveLog.e(TAG, "send text fail: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                    }
                });
        // Runs right after sendMessage is called, without waiting for its callback, so the text
        // appears in the room's list even if the send later fails.
        callback.onTextMessage(text, nick);
        editText.setText("");
        // The field is emptied before dismissing, so the next time the dialog shows it starts
        // blank.
        dismiss();
    }
}
