/*
 * Shows the user's balance and, when the account has cash, income, reloading them on every resume.
 * A withdraw button appears only for type "1"; tapping it records pending action 1 and starts
 * authentication, and onAuthSuccess then opens DrawMoneyActivity. The exchange button opens the
 * login screen or the exchange screen depending on login state.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.v1.guess.R;
import com.sylevo.caibo.activity.DrawMoneyActivity;
import com.sylevo.caibo.databinding.CashIncomeBinding;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.sylevo.cp365.caibodata.PubMsgData;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CashIncomeActivity extends BaseActivity {
    String type;

    CashIncomeBinding binding;

    /**
     * -1 means no action is waiting; the withdraw button sets 1 before authentication so
     * onAuthSuccess knows what to open.
     */
    byte pendingAction = -1;

    private void initComponent() {
        type = getIntent().getExtras().getString("type", "0");
    }

    private void loadIncome() {
        CrazyApi.getPubMsg(getUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PubMsgData>() {
            @Override
            public void accept(PubMsgData data) {
                // Only a "0000" code updates the screen; other codes and a null response leave the
                // previous values in place.
                if (data != null && data.getCode().equals("0000")) {
                    binding.balanceText.setText(data.getData().getMy_balances());
                    // Income and its layout show only when has_cash is "1"; any other value hides
                    // the layout.
                    if (data.getData().getHas_cash().equals("1")) {
                        binding.incomeText.setText(data.getData().getMy_income_e() + "元");

                        binding.incomeLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.incomeLayout.setVisibility(View.GONE);
                    }

                }
            }
        }, new ErrorConsumer(this));
    }

    @Override
    protected void onAuthSuccess(GetAuthenticationData data) {
        super.onAuthSuccess(data);

        // Other values, including the initial -1, just finish the base class's auth handling with
        // no navigation.
        switch (pendingAction) {
            case 1:
                Intent intent = new Intent(this, DrawMoneyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cashincome);

        initComponent();

        binding.drawMoneyView.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        binding.drawMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 1;
                startAuthentication(pendingAction, true);
            }
        });

        binding.exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {
                    startActivity(new Intent(v.getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(v.getContext(), TreasureExchangeActivity.class));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the values refresh after returning from withdrawal or exchange.
        loadIncome();
    }
}
