/*
 * Sets up 快乐扑克 任选一 on the shared number-lottery picker: one row of 1-13 with a single pick. The
 * lottery code is "122", given both in the intent and in the field.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 快乐扑克 任选一: A-K (1-13) 选1个. The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class HappyPockerActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore) {
        Intent intent = new Intent(context, HappyPockerActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, "122");
        intent.putExtra(KEY_ISSUE, issue);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    /**
     * Yields the same intent as createIntent.
     */
    public static Intent getIntent(Context context, String issue, boolean fromScore) {
        return createIntent(context, issue, fromScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The code is assigned before super.onCreate, so it is set while the base's onCreate runs.
        lotteryCode = "122";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numlottery_layout);
        // The single row is added after the layout is set and before initPicker.
        addRow("选号", 1, 13, 1);
        initPicker();
    }
}
