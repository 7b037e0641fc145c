/*
 * Shows the logged-in account's profile lines and a button that opens the nickname dialog. When no
 * one is logged in, onCreate shows a toast and leaves at once. Otherwise the user name comes from
 * the app's current account, and the nickname, real name and mobile come from the base class
 * getters.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.Account;

/**
 * 编辑资料: the logged-in account's profile (user name, nickname, real name, bound mobile); the
 * nickname is changed through the same dialog the screens force for an empty one.
 */
public class EditInfoActivity extends BaseActivity {

    public static Intent createIntent(Context context, String userId) {
        return new Intent(context, EditInfoActivity.class).putExtra("userId", userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_edit_info_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        // The check comes before the account is read, so the profile is built only for a logged-in
        // user. The return stops the rest of onCreate after finish.
        if (!isLoggedIn()) {
            showNotLoginToast(this);
            finish();
            return;
        }
        Account account = CaiboApp.getInstance().getCurrentAccount();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        addLine(content, getString(R.string.caibo_identity_username) + "：" + account.userName);
        addLine(content, getString(R.string.caibo_edit_info_nickname) + "：" + getNickName());
        addLine(content, getString(R.string.caibo_identity_truename) + "：" + getRealName());
        addLine(content, getString(R.string.caibo_identity_mobile) + "：" + getMobile());
        Button nickname = new Button(this);
        nickname.setText(R.string.caibo_edit_info_change_nickname);
        nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the base class's nickname dialog.
                showNicknameDialog();
            }
        });
        content.addView(nickname);
        setContentView(content);
    }

    /**
     * Adds one text line below the last, with scaled top and bottom padding.
     */
    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, scaleFont(8), 0, scaleFont(8));
        content.addView(line);
    }
}
