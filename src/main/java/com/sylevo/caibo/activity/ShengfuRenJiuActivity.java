package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.data.BetListData;
import com.sylevo.lottery.model.MatchItem;

/**
 * 胜负彩 (lotteryType 14) / 任选九 (9) 选号. The numeric protocol has no request for an issue's
 * matches, so picks come only from a bet handed in (editing from the confirm screen): they are
 * listed (3 win, 1 draw, 0 lose) and can be confirmed again on ShiSiChangQRActivity. Without
 * picks the page says that no matches are on sale. betSource tells the confirm and group-buy
 * screens where the bet came from (1: a copied bet record).
 */
public class ShengfuRenJiuActivity extends BaseActivity {
    public static byte betSource = 0;

    public static Intent createIntent(Context context, boolean isCopy, int lotteryType, String issue, String status,
                                      boolean betSucceeded, BetListData lotteryData) {
        Intent intent = new Intent(context, ShengfuRenJiuActivity.class);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("lotteryType", lotteryType);
        intent.putExtra("issue", issue);
        intent.putExtra("status", status);
        intent.putExtra("betSucceeded", betSucceeded);
        intent.putExtra("lotteryData", lotteryData);
        return intent;
    }

    public static Intent createIntent(Context context, boolean isCopy, int lotteryType, String issue, String status,
                                      boolean betSucceeded, boolean fromScore) {
        return createIntent(context, isCopy, lotteryType, issue, status, betSucceeded, (BetListData) null)
                .putExtra("fromScore", fromScore);
    }

    public static Intent getIntent(Context context, boolean isCopy, int lotteryType, String issue, String status,
                                   boolean betSucceeded, boolean fromScore) {
        return createIntent(context, isCopy, lotteryType, issue, status, betSucceeded, fromScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int lotteryType = getIntent().getIntExtra("lotteryType", 14);
        final String issue = getIntent().getStringExtra("issue");
        final BetListData data = (BetListData) getIntent().getSerializableExtra("lotteryData");
        setTitleText((lotteryType == 9 ? "任选九" : "胜负彩") + (issue == null ? "" : issue + "期"));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        if (data == null || data.items.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setGravity(Gravity.CENTER);
            empty.setText(R.string.caibo_no_match_on_sale);
            content.addView(empty);
        } else {
            int notes = 1;
            for (int i = 0; i < data.items.size(); i++) {
                MatchItem item = data.items.get(i);
                String picks = (item.winSelected ? "3" : "") + (item.drawSelected ? "1" : "") + (item.loseSelected ? "0" : "");
                notes *= Math.max(1, picks.length());
                TextView line = new TextView(this);
                line.setText((i + 1) + ".  " + (picks.length() == 0 ? "-" : picks));
                content.addView(line);
            }
            final int betCount = notes;
            Button confirm = new Button(this);
            confirm.setText("确认投注");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ShiSiChangQRActivity.createIntent(ShengfuRenJiuActivity.this, data, issue,
                            lotteryType, betCount, betSource == 1, false));
                    finish();
                }
            });
            content.addView(confirm);
        }
        setContentView(content);
    }
}
