package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.v1.guess.R;

/**
 * Stand-in for the top-up (充值) screen that the "余额不足" prompts open: the payment channels are
 * not rebuilt, so it only tells the user that no recharge can be made and always answers unpaid
 * (RESULT_CANCELED). Nothing is charged and the balance does not change.
 */
public class RechargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitle("充值");
        setResult(RESULT_CANCELED);
        findViewById(R.id.recharge_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
