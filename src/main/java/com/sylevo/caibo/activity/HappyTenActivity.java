/*
 * Sets up 快乐十分 任选二 on the shared number-lottery picker: one row of 1-20 with two picks. The
 * lottery code is "011", carried both in the intent extra and in the field.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 快乐十分 任选二: 1-20 选2个. The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class HappyTenActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore) {
        Intent intent = new Intent(context, HappyTenActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, "011");
        intent.putExtra(KEY_ISSUE, issue);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    /**
     * Returns exactly what createIntent builds.
     */
    public static Intent getIntent(Context context, String issue, boolean fromScore) {
        return createIntent(context, issue, fromScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field is set before super.onCreate, so the base's onCreate already has it.
        lotteryCode = "011";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numlottery_layout);
        // The one row is added after the layout and before initPicker.
        addRow("选号", 1, 20, 2);
        initPicker();
    }
}
