package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 11选5 任选五: 1-11 选5个 (the lottery id says which 11选5). The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class ShiYiXuanWuActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore, String lotteryId) {
        Intent intent = new Intent(context, ShiYiXuanWuActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, lotteryId);
        intent.putExtra(KEY_ISSUE, issue);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    public static Intent getIntent(Context context, String issue, boolean fromScore, String lotteryId) {
        return createIntent(context, issue, fromScore, lotteryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (lotteryCode.length() == 0) {
            lotteryCode = "107";
        }
        setContentView(R.layout.numlottery_layout);
        addRow("选号", 1, 11, 5);
        initPicker();
    }
}
