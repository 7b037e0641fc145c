/*
 * Shows the result of a reserved follow bet, built in code: the project number, the amount to pay
 * and the balance, all read from extras. A button opens the bet record for the project number and
 * closes this screen.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 提交订单: the reservation a follow bet made (amount to pay, balance, project number), with the way
 * on to the order's detail. collectionChanged is set when a betting shop is collected or dropped
 * in the shop lists, so a shop list on screen knows to reload.
 */
public class CommitOrderActivity extends BaseActivity {
    /**
     * Static, so it is shared by all screens in the process. It starts false, and nothing in this
     * class changes it.
     */
    public static boolean collectionChanged = false;

    public static Intent createIntent(Context context, String payMoney, String balance, String projectNumber,
                                      String lotteryId, String playWay, String orderType) {
        Intent intent = new Intent(context, CommitOrderActivity.class);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("balance", balance);
        intent.putExtra("projectNumber", projectNumber);
        intent.putExtra("lotteryId", lotteryId);
        intent.putExtra("playWay", playWay);
        intent.putExtra("orderType", orderType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_commit_order_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        // Declared final so the click listener can use it.
        final String projectNumber = getIntent().getStringExtra("projectNumber");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        addLine(content, getString(R.string.caibo_pk_betdetail_order) + "：" + projectNumber);
        // Amounts are shown as passed, with 元 appended; a missing extra shows as the text null.
        addLine(content, getString(R.string.caibo_commit_order_pay) + "：" + getIntent().getStringExtra("payMoney") + "元");
        addLine(content, getString(R.string.caibo_commit_order_balance) + "：" + getIntent().getStringExtra("balance") + "元");
        Button detail = new Button(this);
        detail.setText(R.string.caibo_commit_order_detail);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyBetRecordInfoActivity.createIntent(CommitOrderActivity.this, projectNumber, 0));
                // finish runs after starting the detail, so going back from the detail skips this
                // page.
                finish();
            }
        });
        content.addView(detail);
        setContentView(content);
    }

    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, scaleFont(8), 0, scaleFont(8));
        content.addView(line);
    }
}
