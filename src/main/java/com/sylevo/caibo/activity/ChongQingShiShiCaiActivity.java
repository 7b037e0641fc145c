/*
 * Sets up the five-row number picker for lottery 014 五星直选, with one row per digit position from 万位
 * to 个位. createIntent puts the lottery code and the issue under the base class's keys.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 重庆时时彩 五星直选: 万位到个位各选1个 (0-9). The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class ChongQingShiShiCaiActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore) {
        Intent intent = new Intent(context, ChongQingShiShiCaiActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, "014");
        intent.putExtra(KEY_ISSUE, issue);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    public static Intent getIntent(Context context, String issue, boolean fromScore) {
        return createIntent(context, issue, fromScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field already holds the code while the base onCreate
        // runs. It matches the code put in the intent.
        lotteryCode = "014";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numlottery_layout);
        addRow("万位", 0, 9, 1);
        addRow("千位", 0, 9, 1);
        addRow("百位", 0, 9, 1);
        addRow("十位", 0, 9, 1);
        addRow("个位", 0, 9, 1);
        // Called after all five rows are added and the layout is set.
        initPicker();
    }
}
