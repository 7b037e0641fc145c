package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Stand-in for the withdrawal (提款) page of the cash-income screen: payments are not rebuilt, so it moves no money and says so.
 */
public class DrawMoneyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("提款");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.caibo_draw_money_unavailable);
        setContentView(text);
    }
}
