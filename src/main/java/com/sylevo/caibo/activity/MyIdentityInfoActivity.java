package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import java.util.Hashtable;

/**
 * 完善身份信息: opened by the identity gate when the account lacks its real name and ID card,
 * its bound mobile, or both. It shows what the server holds (true_name, user_id_card, mobile
 * from the gate's reply, none when both are missing) and what is still missing; the account is
 * completed through online customer service, which the button opens. Nothing here marks the
 * account as verified, so the gate keeps asking until the server's data is complete.
 */
public class MyIdentityInfoActivity extends BaseActivity {
    /** Real name and ID card missing. */
    public static final int TYPE_IDENTITY = 1;
    public static final int TYPE_AUTHENTICATION = TYPE_IDENTITY;
    public static final int TYPE_BIND_IDENTITY = TYPE_IDENTITY;
    /** Bound mobile missing. */
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_BIND_MOBILE = TYPE_MOBILE;
    /** Both missing. */
    public static final int TYPE_IDENTITY_AND_MOBILE = 3;
    public static final int TYPE_AUTH_AND_MOBILE = TYPE_IDENTITY_AND_MOBILE;
    public static final int TYPE_BIND_ALL = TYPE_IDENTITY_AND_MOBILE;

    private static final String KEY_TYPE = "type";
    private static final String KEY_INFO = "info";
    private static final String KEY_AUTH_TYPE = "authType";

    public static Intent createIntent(Context context, int type, Hashtable info, int authType) {
        Intent intent = new Intent(context, MyIdentityInfoActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_INFO, info);
        intent.putExtra(KEY_AUTH_TYPE, authType);
        return intent;
    }

    public static Intent newIntent(Context context, int type, Hashtable info, int authType) {
        return createIntent(context, type, info, authType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_identity_complete_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        int type = getIntent().getIntExtra(KEY_TYPE, TYPE_IDENTITY_AND_MOBILE);
        Hashtable info = (Hashtable) getIntent().getSerializableExtra(KEY_INFO);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        addLine(content, getString(type == TYPE_MOBILE ? R.string.caibo_identity_need_mobile
                : type == TYPE_IDENTITY ? R.string.caibo_identity_need_identity
                : R.string.caibo_identity_need_both));
        if (info != null) {
            addLine(content, getString(R.string.caibo_identity_truename) + "：" + value(info, "true_name"));
            addLine(content, getString(R.string.caibo_identity_idcard) + "：" + value(info, "user_id_card"));
            addLine(content, getString(R.string.caibo_identity_mobile) + "：" + value(info, "mobile"));
        }
        Button service = new Button(this);
        service.setText(R.string.caibo_identity_contact_service);
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CustomWebActivity.createServiceIntent(MyIdentityInfoActivity.this));
            }
        });
        content.addView(service);
        setContentView(content);
    }

    private static String value(Hashtable info, String key) {
        Object value = info.get(key);
        return value == null ? "" : value.toString();
    }

    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, scaleFont(8), 0, scaleFont(8));
        content.addView(line);
    }
}
