/*
 * Builds a PK bet detail page in code from intent extras: one labelled line each for the order id,
 * the amount and the type, in that order. Each of the two intent builders fills only two of the
 * three extras, so a started page shows at most two lines. createIntent gives the id and the
 * amount, and getStartIntent gives the id and the type.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * PK投注详情: the order a PK bet made (order id and the points it cost, after a bet; or a record's
 * id and type, from my PK records).
 */
public class PKBetDetailActivity extends BaseActivity {
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_TYPE = "type";

    /**
     * The type extra is left unset here, so onCreate skips the type line.
     */
    public static Intent createIntent(Context context, String orderId, String betMoney) {
        Intent intent = new Intent(context, PKBetDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_AMOUNT, betMoney);
        return intent;
    }

    /**
     * The record id goes under the order-id key, so it shows on the order line; no amount is set,
     * so that line is skipped.
     */
    public static Intent getStartIntent(Context context, String recordId, String recordType) {
        Intent intent = new Intent(context, PKBetDetailActivity.class);
        intent.putExtra(KEY_ORDER_ID, recordId);
        intent.putExtra(KEY_TYPE, recordType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_pk_betdetail_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        addLine(content, R.string.caibo_pk_betdetail_order, getIntent().getStringExtra(KEY_ORDER_ID));
        addLine(content, R.string.caibo_pk_betdetail_amount, getIntent().getStringExtra(KEY_AMOUNT));
        addLine(content, R.string.caibo_pk_betdetail_type, getIntent().getStringExtra(KEY_TYPE));
        setContentView(content);
    }

    /**
     * A null value means the extra was never put, and no line is added; an empty string still adds
     * a line with just the label and the colon.
     */
    private void addLine(LinearLayout content, int label, String value) {
        if (value == null) {
            return;
        }
        TextView line = new TextView(this);
        line.setText(getString(label) + "：" + value);
        line.setPadding(0, scaleFont(8), 0, scaleFont(8));
        content.addView(line);
    }
}
