/*
 * Builds a form in code with three password fields and a confirm button, checks the entries
 * locally, then sends the change request and waits for its reply. submit sends only when the old
 * and new passwords are both non-empty, the repeat matches the new one, and the new one differs
 * from the old. Each failed check shows its own toast and sends nothing. The reply comes back
 * through onRequestResult, which closes the screen.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

/**
 * 修改密码: the old password and the new one twice, sent as a password change (306) for the
 * account's name (extra "nickname"). The new password must be entered the same twice and differ
 * from the old one; the server checks the rest. On success the screen returns RESULT_OK.
 */
public class Change_PassWord_Activity extends BaseActivity {
    EditText oldEdit;
    EditText newEdit;
    EditText againEdit;

    /**
     * The returned intent carries only the nickname extra; it names no target component.
     */
    public static Intent createIntent(String nickName) {
        return new Intent().putExtra("nickname", nickName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_change_password_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        oldEdit = addPasswordField(content, R.string.caibo_change_password_old);
        newEdit = addPasswordField(content, R.string.caibo_change_password_new);
        againEdit = addPasswordField(content, R.string.caibo_change_password_again);
        Button submit = new Button(this);
        submit.setText(R.string.common_confirm);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        content.addView(submit);
        setContentView(content);
    }

    private EditText addPasswordField(LinearLayout content, int hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        // Uses text input with the password variation, so the typed characters are masked.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        content.addView(edit);
        return edit;
    }

    void submit() {
        String oldPassword = oldEdit.getText().toString();
        String newPassword = newEdit.getText().toString();
        String again = againEdit.getText().toString();
        // The repeat field is not checked for empty on its own; an empty repeat fails the equality
        // check instead.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            showToast(getString(R.string.caibo_change_password_empty));
        } else if (!newPassword.equals(again)) {
            showToast(getString(R.string.caibo_change_password_mismatch));
        } else if (newPassword.equals(oldPassword)) {
            showToast(getString(R.string.caibo_change_password_same));
        } else {
            // The progress indicator is shown before sending. The old, new and repeated passwords
            // are sent together with the nickname from the intent.
            showProgress(this, null);
            requestSender.sendTextQuadAlt(getListenerHandler(), getIntent().getStringExtra("nickname"), oldPassword,
                    newPassword, again);
        }
    }

    @Override
    public void onRequestResult(int type, Message data) {
        // Only reply type 306 is handled. Its text is shown as a toast, and RESULT_OK is set
        // before finish so the caller receives it.
        if (type == 306) {
            showToast(String.valueOf(data.obj));
            setResult(RESULT_OK);
            finish();
        }
    }
}
