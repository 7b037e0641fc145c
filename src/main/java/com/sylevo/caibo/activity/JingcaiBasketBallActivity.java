package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 竞彩篮球选号. The numeric protocol and the APIs have no request for this lottery's matches, so
 * the page says that no matches are on sale; the caller's flags are kept as extras.
 */
public class JingcaiBasketBallActivity extends BaseActivity {

    public static Intent createIntent(Context context, String systemTime, boolean isCopy, boolean fromScore) {
        Intent intent = new Intent(context, JingcaiBasketBallActivity.class);
        intent.putExtra("systemTime", systemTime);
        intent.putExtra("isCopy", isCopy);
        intent.putExtra("fromScore", fromScore);
        return intent;
    }

    public static Intent getIntent(Context context, String systemTime, boolean isCopy, boolean fromScore) {
        return createIntent(context, systemTime, isCopy, fromScore);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("竞彩篮球");
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(R.string.caibo_no_match_on_sale);
        setContentView(empty);
    }
}
