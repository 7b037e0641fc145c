package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 身份信息确认页: shows the identity the server holds for the account (user name, real name, ID
 * card number and bound mobile), as passed in the extras username, truename, idcard and
 * phonenum by the identity gate once the password check has passed.
 */
public class ConfirmIdentityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_identity_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        Bundle extras = getIntent().getExtras();
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        addRow(content, R.string.caibo_identity_username, extras, "username");
        addRow(content, R.string.caibo_identity_truename, extras, "truename");
        addRow(content, R.string.caibo_identity_idcard, extras, "idcard");
        addRow(content, R.string.caibo_identity_mobile, extras, "phonenum");
        setContentView(content);
    }

    private void addRow(LinearLayout content, int label, Bundle extras, String key) {
        TextView row = new TextView(this);
        String value = extras == null ? null : extras.getString(key);
        row.setText(getString(label) + "：" + (value == null ? "" : value));
        row.setPadding(scaleFont(16), scaleFont(12), scaleFont(16), scaleFont(12));
        content.addView(row);
    }
}
