/*
 * Shows the fixed PK game rule text from a string resource under a title bar whose back button
 * closes the screen. The text view is padded and wrapped in a ScrollView, so rules taller than the
 * screen can still be read.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 竞彩PK赛规则说明 (from the PK game screens' rule buttons).
 */
public class PKGameRule extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_pk_rule_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        int padding = scaleFont(16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.caibo_pk_rule);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
