/*
 * Number-picking screen for 七乐彩, on the shared number-lottery layout with lottery code "003".
 * createIntent stores the code, the issue and fromScore as extras. onCreate fixes the code, adds a
 * single row of 1-30 that takes seven picks, then starts the picker.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 七乐彩: 1-30 选7个. The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class SevenHappyActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore) {
        Intent intent = new Intent(context, SevenHappyActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, "003");
        intent.putExtra(KEY_ISSUE, issue);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    /**
     * Builds the same intent as createIntent.
     */
    public static Intent getIntent(Context context, String issue, boolean fromScore) {
        return createIntent(context, issue, fromScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lotteryCode = "003";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numlottery_layout);
        addRow("选号", 1, 30, 7);
        // Runs only after the row is added.
        initPicker();
    }
}
