/*
 * Confirms a completed exchange by showing the exchanged amount and the new balance passed in the
 * intent, then closes itself after 1.5 seconds. The delayed message also posts CloseSelfEvent,
 * which TreasureExchangeActivity handles by finishing, so both screens close together. The button
 * opens TreasureNewActivity.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.cp365.model.CloseSelfEvent;
import com.valrovo.corelib.util.ViewUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class TreasureExchangeResultActivity extends BaseActivity {

    @BindView(R.id.treasureexchangeresult_tv_exchangemoney)
    TextView tv_exchangemoney;

    @BindView(R.id.treasureexchangeresult_tv_balance)
    TextView tv_balance;

    @BindView(R.id.treasureexchangeresult_btn_gotreasure)
    Button btn_gotreasure;

    String exchangeAmount;

    String balance;

    // Finishes the activity after a delay and notifies the exchange page to close
    static class FinishHandler extends Handler {
        /**
         * Weak reference so the pending delayed message does not keep the activity alive after it
         * is destroyed.
         */
        WeakReference<Activity> activityRef;

        public FinishHandler(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityRef.get()!=null){
                activityRef.get().finish();
            }
            // Posted even when the activity is already gone, so the exchange screen still closes.
            EventBus.getDefault().post(new CloseSelfEvent());
        }
    }
    /**
     * Packs the two strings under the keys that onCreate reads back; both keys must match exactly.
     */
    public static Intent createIntent(Context context, String exchangeAmount, String balance)
    {
        Intent intent = new Intent(context, TreasureExchangeResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EXCHANGEMoney", exchangeAmount);
        bundle.putString("BALANCE", balance);

        intent.putExtras(bundle);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_treasureexchangeresult);

        // A missing key falls back to an empty string.
        exchangeAmount = getIntent().getExtras().getString("EXCHANGEMoney", "");
        balance = getIntent().getExtras().getString("BALANCE", "");

        tv_exchangemoney.setText("恭喜您成功兑换"+exchangeAmount+"金币");
        // Only the balance number is colored and sized at 12sp (converted to pixels) inside the
        // label.
        tv_balance.setText(commonHelper.formatText("账户余额："+ commonHelper.colorText("#d43c33", ViewUtils.spToPx(12), balance)+"金币"));

        // Fires after 1500 ms; FinishHandler ignores the message content, so what is simply 0.
        new FinishHandler(new WeakReference<>(this)).sendEmptyMessageDelayed(0, 1500);
    }

    @OnClick(R.id.treasureexchangeresult_btn_gotreasure)
    void gotreasure(View view)
    {
        Intent intent = new Intent(this, TreasureNewActivity.class);
        startActivity(intent);
    }
}
