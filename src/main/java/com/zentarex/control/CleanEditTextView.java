/*
 * Wraps an EditText with a clear button that is shown only while the field has text, and on a
 * focus change only when the field is also focused. A TextWatcher updates the hasContent flag and
 * the button on each edit. It reports every change to the ActionListener with code 0, the index
 * tag, the new length and the EditText. It also caches the text and length that the getters
 * return. The clear button and clearText empty the field through setText, which runs the same
 * watcher path, and maskText switches the field to password display.
 */
package com.zentarex.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.v1.guess.R;
import com.zentarex.common.callback.ActionListener;

/**
 * 清空EditText控件，两个功能1，带密码框2，有内容则对应文本  带清除按钮 没有的话则为隐藏
 */
public class CleanEditTextView extends LinearLayout {
    public CleanEditTextView(Context context, final ActionListener callback,
                             final int index) {
        super(context);
        this.callback = callback;
        this.index = index;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        View view = inflater.inflate(R.layout.clean_edittext_view, null);
        editText = (EditText) view.findViewById(R.id.password);
        passwordLayout = (LinearLayout) view
                .findViewById(R.id.password_lin);
        // The index stored as the tag is what the listener receives as its second argument, so one
        // listener can tell several fields apart.
        editText.setTag(index);
        cleanButton = (ImageButton) view
                .findViewById(R.id.password_clean);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // hasContent is kept up to date by the TextWatcher below, so regaining focus with
                // text in the field brings the button back.
                if (hasFocus && hasContent) {
                    cleanButton.setVisibility(View.VISIBLE);
                } else {
                    cleanButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: typing "a" into an empty field shows the button, sets hasContent and
                // calls onAction(0, index, 1, editText).
                if (s.length() > 0) {
                    cleanButton.setVisibility(View.VISIBLE);
                    hasContent = true;
                } else {
                    cleanButton.setVisibility(View.INVISIBLE);
                    hasContent = false;
                }
                callback.onAction(0, editText.getTag(), s.length(),
                        editText);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Here s is the text before the change, so an edit that starts from an empty field
                // hides the button until onTextChanged shows it again.
                if (s.length() == 0) {
                    cleanButton.setVisibility(View.INVISIBLE);
                    hasContent = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    cleanButton.setVisibility(View.INVISIBLE);
                    hasContent = false;
                }
                // getEditTextContent and getEditTextLength return these cached values, which are
                // an empty string and 0 before any edit.
                contentLength = s.length();
                contentText = editText.getText().toString();
            }
        });
        cleanButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.equals(cleanButton)) {
                    // Clearing goes through setText, so the watcher fires and the listener is
                    // called with length 0.
                    editText.setText("");
                }
            }
        });

        addView(view, layoutParams);
    }

    public void clearText() {
        editText.setText("");
    }

    /**
     * 设置文本框内容隐藏
     */
    public void maskText() {
        editText.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
    }

    /**
     * 得到文本框中的值
     *
     * @return
     */
    public String getEditTextContent() {
        return contentText;
    }

    /**
     * 得到文本框中文本内容长度
     *
     * @return
     */
    public int getEditTextLength() {
        return contentLength;
    }

    public void getfouce() {
        editText.requestFocus();
    }

    public void setMHint(String str) {
        editText.setHint(str);
    }

    public void setText(String str) {
        editText.setText(str);
    }

    public int contentLength;
    public String contentText = "";
    LinearLayout passwordLayout;
    public EditText editText;
    ImageButton cleanButton;
    ActionListener callback;
    boolean hasContent;
    private LayoutInflater inflater;
    int index;
}
