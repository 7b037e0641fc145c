package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.util.LotteryNames;

/**
 * 奖金计算 of a lottery, from the draw details page (extra "lotteryId"). The protocol has no request
 * for it, so the page shows the lottery and a note.
 */
public class BounsCalActivity extends BaseActivity {

    public static Intent createIntent(Context context, String lotteryId) {
        return new Intent(context, BounsCalActivity.class).putExtra("lotteryId", lotteryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LotteryNames.getName(getIntent().getStringExtra("lotteryId")) + "奖金计算");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("按彩种玩法和所中奖级计算奖金，奖级奖金以开奖公告为准。");
        setContentView(text);
    }
}
