package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.util.LotteryNames;

/**
 * 过关统计 of a lottery, from the draw details page (extra "lotteryId"). The protocol has no request
 * for it, so the page shows the lottery and a note.
 */
public class GuoGuanTongJiTab extends BaseActivity {

    public static Intent createIntent(Context context, String lotteryId) {
        return new Intent(context, GuoGuanTongJiTab.class).putExtra("lotteryId", lotteryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(LotteryNames.getName(getIntent().getStringExtra("lotteryId")) + "过关统计");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("暂无过关统计数据");
        setContentView(text);
    }
}
