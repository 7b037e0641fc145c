/*
 * Sets up 双色球 on the shared number-lottery picker: a 红球 row of 1-33 with six picks and a 蓝球 row of
 * 1-16 with one. The code "001" appears both in the intent extra and in the field.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.R;

/**
 * 双色球: 红球 1-33 选6个, 蓝球 1-16 选1个. The buy-lottery lists open it with the current issue; fromScore is kept as extra
 * "fromScore".
 */
public class GCShuangseqiuActivity extends NumLotteryActivity {

    public static Intent createIntent(Context context, String issue, boolean fromScore) {
        Intent intent = new Intent(context, GCShuangseqiuActivity.class);
        intent.putExtra(KEY_LOTTERY_CODE, "001");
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
        // The field is set before super.onCreate, so the base's onCreate can already read it.
        lotteryCode = "001";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.numlottery_layout);
        // The red row comes first and the blue row second, both added before initPicker.
        addRow("红球", 1, 33, 6);
        addRow("蓝球", 1, 16, 1);
        initPicker();
    }
}
