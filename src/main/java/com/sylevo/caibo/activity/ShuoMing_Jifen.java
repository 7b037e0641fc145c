/*
 * Shows points-rule text that the caller passes in the "text" extra; newIntent, or its alias
 * createRuleIntent, sets that extra. onCreate renders the text as HTML through
 * NumberGridAdapter.fromHtml in a padded, scrollable TextView, under a title with a back button.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 积分说明: shows the points rule text the calling screen got from the server (my points page,
 * PK bet confirm).
 */
public class ShuoMing_Jifen extends BaseActivity {
    private static final String KEY_TEXT = "text";

    public static Intent newIntent(Context context, String text) {
        Intent intent = new Intent(context, ShuoMing_Jifen.class);
        intent.putExtra(KEY_TEXT, text);
        return intent;
    }

    public static Intent createRuleIntent(Context context, String text) {
        return newIntent(context, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_jifen_rule_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        int padding = scaleFont(16);
        text.setPadding(padding, padding, padding, padding);
        String rule = getIntent().getStringExtra(KEY_TEXT);
        // A missing extra shows as an empty page instead of passing null to fromHtml.
        text.setText(NumberGridAdapter.fromHtml(rule == null ? "" : rule));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
