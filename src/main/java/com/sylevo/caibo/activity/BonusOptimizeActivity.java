/*
 * Builds a 竞彩 plan's bonus-optimisation screen in code. The title is the lottery's name plus the
 * screen title, followed by one line with the pass type and total amount and one line with the
 * plan text. createIntent packs the plan and its betting parameters as extras, and onCreate reads
 * lotteryId, passType, totalAmount and plan from them.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.lottery.util.LotteryNames;

/**
 * 奖金优化 of a 竞彩 plan (from its confirm screen): the plan, its pass type and its amount, the
 * amount per multiple spread over the plan's combinations.
 */
public class BonusOptimizeActivity extends BaseActivity {

    public static Intent createIntent(Context context, String plan, String issue, boolean isCopy, boolean isHemai,
                                      byte playType, String passType, int totalAmount, int unitAmount,
                                      String lotteryId, String lastMatchId) {
        return new Intent(context, BonusOptimizeActivity.class).putExtra("plan", plan).putExtra("issue", issue)
                .putExtra("isCopy", isCopy).putExtra("isHemai", isHemai).putExtra("playType", playType)
                .putExtra("passType", passType).putExtra("totalAmount", totalAmount)
                .putExtra("unitAmount", unitAmount).putExtra("lotteryId", lotteryId)
                .putExtra("lastMatchId", lastMatchId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitleText(LotteryNames.getName(intent.getStringExtra("lotteryId")) + getString(R.string.caibo_bonus_optimize_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = scaleFont(16);
        content.setPadding(padding, padding, padding, padding);
        // totalAmount falls back to 0 when the extra is absent. For example, passType "2串1" with
        // 20 shows "2串1  20元".
        addLine(content, intent.getStringExtra("passType") + "  " + intent.getIntExtra("totalAmount", 0) + "元");
        addLine(content, intent.getStringExtra("plan"));
        setContentView(content);
    }

    /**
     * Adds one text line under the previous one, with scaled top and bottom padding.
     */
    private void addLine(LinearLayout content, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setPadding(0, scaleFont(8), 0, scaleFont(8));
        content.addView(line);
    }
}
