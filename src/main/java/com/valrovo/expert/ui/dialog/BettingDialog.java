package com.valrovo.expert.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrovo.expert.R;

/**
 * Asks the user to confirm buying one plan at its price. Confirming hands the plan and the
 * screen's third show argument (its lottery or play type) to the callback; the screen then buys
 * and closes the dialog. The screens call the same actions under several names, all kept here.
 */
public class BettingDialog extends Dialog {

    /**
     * Each screen overrides the one hook it uses; confirming calls them all.
     */
    public interface BettingCallback {
        default void onBet(String planId, String type) {
        }

        default void onConfirm(String planId, String type) {
        }

        default void onBetConfirm(String planId, String type) {
        }

        default void onBuy(String planId, String type) {
        }

        default void onPay(String planId, String type) {
        }
    }

    private final TextView priceText;
    private final TextView noticeText;
    private final TextView confirmButton;
    private BettingCallback callback;
    private String planId;
    private String type;

    public BettingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.expert_dialog_betting);
        priceText = (TextView) findViewById(R.id.expert_betting_price);
        noticeText = (TextView) findViewById(R.id.expert_betting_notice);
        confirmButton = (TextView) findViewById(R.id.expert_betting_confirm);
        findViewById(R.id.expert_betting_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the screen has an answer, so one tap buys once.
                confirmButton.setEnabled(false);
                if (callback != null) {
                    callback.onBet(planId, type);
                    callback.onConfirm(planId, type);
                    callback.onBetConfirm(planId, type);
                    callback.onBuy(planId, type);
                    callback.onPay(planId, type);
                }
            }
        });
    }

    public void setCallback(BettingCallback callback) {
        this.callback = callback;
    }

    public void setBettingCallback(BettingCallback callback) {
        setCallback(callback);
    }

    /**
     * spChanged shows that the odds moved since the plan was published.
     */
    public void show(String planId, String price, String type, boolean spChanged) {
        this.planId = planId;
        this.type = type;
        priceText.setText(getContext().getString(R.string.expert_betting_price, price));
        noticeText.setVisibility(spChanged ? View.VISIBLE : View.GONE);
        confirmButton.setEnabled(true);
        show();
    }

    public void showBetting(String planId, String price, String type, boolean spChanged) {
        show(planId, price, type, spChanged);
    }

    public void showBet(String planId, String price, String type, boolean spChanged) {
        show(planId, price, type, spChanged);
    }

    public void showBuyDialog(String planId, String price, String type, boolean spChanged) {
        show(planId, price, type, spChanged);
    }

    public void showDialog(String planId, String price, String type, boolean spChanged) {
        show(planId, price, type, spChanged);
    }

    /**
     * After a purchase answer: closes the dialog and makes it ready for the next plan.
     */
    public void refresh() {
        confirmButton.setEnabled(true);
        dismiss();
    }

    public void dismissDialog() {
        refresh();
    }

    public void close() {
        refresh();
    }
}
