package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 帮助: the help page of a betting screen, by type (TYPE_BUY_TOGETHER: the group-buy rules the
 * group-buy screen applies). The lottery code comes along as extra "lotteryCode".
 */
public class HelpActivity extends BaseActivity {
    public static final int TYPE_BUY_TOGETHER = 1;

    public static Intent createIntent(Context context, int type, String lotteryCode) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lotteryCode", lotteryCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_help_buytogether_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        int padding = scaleFont(16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.caibo_help_buytogether);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
