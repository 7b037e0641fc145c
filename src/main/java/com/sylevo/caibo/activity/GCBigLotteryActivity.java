/*
 * Sets up 大乐透 on the shared number-lottery picker: a 前区 row of 1-35 with five picks and a 后区 row
 * of 1-12 with two. The code "113" is given both as the intent extra and as the field.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 大乐透: 前区 1-35 选5个, 后区 1-12 选2个. The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class GCBigLotteryActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore) {
        Intent intent = new Intent(context, GCBigLotteryActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, "113");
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
        // The code is assigned before super.onCreate, so the base's onCreate already sees it.
        lotteryCode = "113";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numlottery_layout);
        // The two rows are added in display order, after the layout and before initPicker.
        addRow("前区", 1, 35, 5);
        addRow("后区", 1, 12, 2);
        initPicker();
    }
}
