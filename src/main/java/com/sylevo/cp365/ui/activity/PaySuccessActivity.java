/*
 * Shows the outcome of a successful treasure-round payment: the round and product title, how many
 * times the user took part with that count in red, and a tip on how many entries remain before the
 * draw. newIntent packs the values as string extras. onCreate reads them back with empty-string
 * defaults and calls initComponent once the views are bound. Three click handlers open the number,
 * record and new-round screens.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.guess.R;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    String issue = "";
    String productNum = "";
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * The type argument is stored under "title" and the title argument under "subtitle"; onCreate
     * reads them back under those keys.
     */
    public static Intent newIntent(Context context, String productNum, String issue, String type, String title, String periods, String surplusCount) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productNum", productNum);
        bundle.putString("issue", issue);
        bundle.putString("title", type);
        bundle.putString("subtitle", title);
        bundle.putString("count", periods);
        bundle.putString("surplusCount", surplusCount);
        intent.putExtras(bundle);
        return intent;
    }

    String title = "";
    String subtitle = "";
    String count = "";
    String surplusCount = "";

    private void initComponent() {
        mTvTitle.setText("参与商品:" + "第" + issue + "期 " + title + subtitle);
        String countSpannable = "您夺宝了" + count + "次";
        SpannableStringBuilder builder = new SpannableStringBuilder(countSpannable);
        // The red span covers exactly the count characters: for count "12" the text is 您夺宝了12次 and
        // the span runs from index 4 to 6.
        builder.setSpan(new ForegroundColorSpan(Color.RED), "您夺宝了".length(), "您夺宝了".length() + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCount.setText(builder);

        String tipsSpannable = "";
        // An empty surplusCount leaves the tip blank. "0" gets the draw-now message, and any other
        // value is shown as the entries still needed.
        if (!TextUtils.isEmpty(surplusCount)) {
            if (surplusCount.equals("0")) {
                tipsSpannable = "您已成功参与夺宝，即刻开奖";
            } else {
                tipsSpannable = "您已成功参与夺宝，还剩" + surplusCount + "人次即可开奖";
            }

        }
        mTvTips.setText(tipsSpannable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        // The views are bound before initComponent writes to them.
        ButterKnife.bind(this);
        setTitle("支付结果");
        // getString with a default also turns a stored null into "", so initComponent can call
        // length() on count.
        productNum = getIntent().getExtras().getString("productNum", "");
        issue = getIntent().getExtras().getString("issue", "");
        title = getIntent().getExtras().getString("title", "");
        subtitle = getIntent().getExtras().getString("subtitle", "");
        count = getIntent().getExtras().getString("count", "");
        surplusCount = getIntent().getExtras().getString("surplusCount", "");
        initComponent();
    }


    @OnClick(R.id.tv_number)
    public void goToTeasureNumber(View v) {
        // Passes the same round details on to the number screen.
        startActivity(TreasureNumberActivity.createIntent(this, issue, productNum, title, subtitle, count));
    }

    @OnClick(R.id.btn_treasure_record)
    public void goToTreasureRecord(View v) {
        startActivity(new Intent(this, TreasureRecordActivity.class));
    }

    @OnClick(R.id.btn_treasure_continue)
    public void goToContinue(View v) {
        startActivity(new Intent(this, TreasureNewActivity.class));
    }
}
