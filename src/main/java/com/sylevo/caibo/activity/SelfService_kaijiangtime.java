/*
 * Shows the fixed text on each lottery's draw time from a string resource under a title bar whose
 * back button closes the screen. The text is padded and placed in a ScrollView, so text taller
 * than the screen can still be read.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 开奖时间 (self-service menu): when each lottery draws.
 */
public class SelfService_kaijiangtime extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_kaijiang_time_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        int padding = scaleFont(16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.caibo_kaijiang_time);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
