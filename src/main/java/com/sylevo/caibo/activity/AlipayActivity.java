package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * 支付宝充值页 (accounts that logged in through Alipay, login type "4"). Stand-in: the Alipay
 * payment service is not rebuilt, so this page takes no payment; it tells the user so and
 * returns RESULT_CANCELED (unpaid) to whoever started it.
 */
public class AlipayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.caibo_alipay_title));
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.caibo_alipay_unavailable);
        setContentView(message);
        setResult(RESULT_CANCELED);
    }
}
