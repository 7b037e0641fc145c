/*
 * Builds its own row in code: a text field of up to three lines that takes the free width, and a
 * send button. Focus changes on the field and taps on the button are forwarded to the
 * MessageListener given by setChatView, and events that arrive before a listener is set are
 * dropped. setInputMode focuses the field and shows the keyboard, or clears the focus and hides
 * it. reset empties the field and closes the input.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylevo.cp365.suixinbo.login.view.MessageListener;

/**
 * The input panel of a group chat: a text field and a send button. The chat screen hears focus
 * changes and send taps through its MessageListener.
 */
public class ChatInput extends LinearLayout {

    public enum InputMode {
        /**
         * Nothing open: no focus, no keyboard.
         */
        NONE,
        /**
         * Typing text.
         */
        TEXT
    }

    private final EditText editText;
    private MessageListener chatView;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(false);
        editText.setMaxLines(3);
        // Width 0 with weight 1 gives the field all the width the button does not take.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes are ignored until setChatView has been called.
                if (chatView == null) {
                    return;
                }
                if (hasFocus) {
                    chatView.onInputFocus();
                } else {
                    chatView.onInputBlur();
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not pass the text; the listener reads it through getText and can
                // clear it with reset.
                if (chatView != null) {
                    chatView.sendText();
                }
            }
        });
    }

    public void setChatView(MessageListener chatView) {
        this.chatView = chatView;
    }

    public void setInputMode(InputMode mode) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mode == InputMode.TEXT) {
            // Requesting focus first makes the keyboard attach to this field. The focus change
            // also fires onInputFocus on the listener.
            editText.requestFocus();
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // Clearing an existing focus fires onFocusChange(false), so the listener gets
            // onInputBlur.
            editText.clearFocus();
            if (imm != null) {
                // Uses the field's window token; while the view is detached the token is null.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Empties the field and closes the input.
     */
    public void reset() {
        // The text is cleared before the input closes, so the blur callback already sees an empty
        // field.
        setText("");
        setInputMode(InputMode.NONE);
    }
}
