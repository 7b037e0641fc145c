/*
 * Shows the fixed text on PK bet pass types from a string resource under a title bar whose back
 * button closes the screen. The text is padded and wrapped in a ScrollView, so text taller than
 * the screen still scrolls into view.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * PK赛玩法说明: the pass types of a PK bet (from the PK bet and confirm screens).
 */
public class PkPlayInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_pk_playinfo_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        int padding = scaleFont(16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.caibo_pk_playinfo);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
