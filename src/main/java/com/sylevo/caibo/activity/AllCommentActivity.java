package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 全部评价 of a betting shop (from the shop page). No API lists a shop's reviews, so the page says there are none.
 */
public class AllCommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("全部评价");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.caibo_all_comment_empty);
        setContentView(text);
    }
}
