/*
 * Lets the user pick an exchange amount, either from five mutually exclusive check boxes or by
 * typing into a text field, then confirms and submits an exchange request. Every input path writes
 * the shared amount string: a check box click sets a fixed value, while the text field's change
 * stream and focus gain copy its text. doExchange reads whichever value was written last. A
 * successful exchange opens TreasureExchangeResultActivity, which later posts CloseSelfEvent so
 * that CloseSelf finishes this screen too. onCreate loads an exchange note for display, and
 * onResume reloads the account balance each time the screen returns to the front.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.TreasureDoExchangeData;
import com.sylevo.cp365.caibodata.TreasureExchangeInfo;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.model.CloseSelfEvent;
import com.valrovo.corelib.util.callback.DialogCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TreasureExchangeActivity extends BaseActivity{


    @BindView(R.id.treasureexchange_et_other)
    EditText et_other;

    @BindView(R.id.treasureexchange_btn_exchange)
    Button btn_exchange;

    /**
     * Filled in the order listed here, so index 1 is the ten check box, which onCreate clicks to
     * make it the default choice.
     */
    @BindViews({R.id.treasureexchange_cb_fifty, R.id.treasureexchange_cb_ten,
            R.id.treasureexchange_cb_tweenty, R.id.treasureexchange_cb_hundred,
            R.id.treasureexchange_cb_twohundred})
    List<CheckBox> mCheckBoxes;

    @BindView(R.id.exchange_info)
    TextView tv_exchangeinfo;


    /**
     * Last chosen or typed amount, as text; it is null until something writes it, and only
     * doExchange reads it.
     */
    String amount;

    /**
     * Subscription to the text field's changes; it is not bound to the lifecycle, so onDestroy
     * disposes it by hand.
     */
    Disposable disposable2;

    /**
     * Stays -1.0 until onResume receives a "0000" response with a non-empty balance.
     */
    double accountBalance = -1.0; //账户余额


    /**
     * Finishes this screen when a CloseSelfEvent arrives; TreasureExchangeResultActivity posts one
     * after its delay.
     */
    @Subscribe
    public void CloseSelf(CloseSelfEvent event){
        finish();
    }

    @OnClick({R.id.treasureexchange_cb_ten, R.id.treasureexchange_cb_tweenty,
            R.id.treasureexchange_cb_fifty, R.id.treasureexchange_cb_hundred,
            R.id.treasureexchange_cb_twohundred})
    void moneyClicked(CheckBox cb_clicked) {

        // Checks only the clicked box and clears the rest. The explicit setChecked(true) also
        // keeps a box checked when the user taps one that was already checked, which on its own
        // would toggle it off.
        for (CheckBox cb : mCheckBoxes)
        {
            if (cb.getId() == cb_clicked.getId()) {cb.setChecked(true);}
            else {cb.setChecked(false);}
        }
        int selectedId = cb_clicked.getId();

        // Each fixed check box maps to its amount, e.g. the twenty box sets "20"; an id outside
        // these five leaves amount unchanged.
        switch (selectedId)
        {
            case R.id.treasureexchange_cb_ten:
                amount = "10";
                break;
            case R.id.treasureexchange_cb_tweenty:
                amount = "20";
                break;
            case R.id.treasureexchange_cb_fifty:
                amount = "50";
                break;
            case R.id.treasureexchange_cb_hundred:
                amount = "100";
                break;
            case R.id.treasureexchange_cb_twohundred:
                amount = "200";
                break;
        }

        // Dropping focus from the text field means the next tap on it gains focus again, which
        // fires the focus listener that clears the check boxes and takes the typed text.
        et_other.clearFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_other.getWindowToken(), 0); //隐藏键盘


    }

    //兑换按钮点击事件
    @OnClick(R.id.treasureexchange_btn_exchange)
    void doExchange(Button btn_clicked){

        // Checks run in order: nothing chosen, the literal "0", text that is not an integer (e.g.
        // "1.5"), and values whose tenfold would overflow an int.
        if (TextUtils.isEmpty(amount))
        {
            showToast("请选择金额");
            return;
        }

        if (amount.equals("0"))
        {
            showToast("请输入大于0的金额");
            return;
        }

        int value;
        try
        {
            value = Integer.parseInt(amount);
        }
        catch (NumberFormatException e)
        {
            showToast("请输入正确的金额");
            return;
        }
        // Bounds the value so multiplying by ten stays within int range; e.g. 214748365 exceeds
        // Integer.MAX_VALUE / 10 = 214748364 and is rejected.
        if (value > Integer.MAX_VALUE / 10 || value < Integer.MIN_VALUE / 10)
        {
            showToast("请输入正确的金额");
            return;
        }
        // e.g. an amount of "20" is sent as "200".
        int cents = value * 10; //10金币=1元

        showConfirmDialog("是否确认兑换"+amount+"元？", getString(R.string.common_tips), new DialogCallback() {
            @Override
            public void onResult(int which) {
                // Only a result of 1 from the dialog submits the request; any other result does
                // nothing.
                if (which == 1)
                {
                    showProgress("请稍候");
                    // The request is tied to the activity lifecycle, runs on the io scheduler and
                    // delivers on the main thread; the completion action dismisses the progress
                    // shown above.
                    dataService.doTreasureExchange(getUserName(),""+cents).compose(bindToLifecycle()).subscribeOn(Schedulers
                            .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TreasureDoExchangeData>() {
                        @Override
                        public void accept(TreasureDoExchangeData data) {
                            if (data != null)
                            {
                                // "0000" opens the result screen with the exchanged amount and new
                                // balance from the response, "0205" offers a recharge dialog, and
                                // any other code shows the server message.
                                switch (data.getCode())
                                {
                                    case "0000":
                                        //兑换返回信息成功
                                        Intent intent = TreasureExchangeResultActivity.createIntent(TreasureExchangeActivity.this, data.getData().getExchange_amount(), data.getData().getAccount_balance());
                                        startActivity(intent);
                                        break;
                                    case "0205":
                                        //账户余额不足
                                        showConfirmDialog("账户余额不足，请充值", getString(R.string.common_tips), new DialogCallback() {
                                            @Override
                                            public void onResult(int which) {
                                                // Opens RechargeActivity only when this second
                                                // dialog also returns 1.
                                                if (which == 1)
                                                {
                                                    Intent intent = new Intent(TreasureExchangeActivity.this, RechargeActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                        break;
                                    default:
                                        showToast(data.getMessage());
                                }
                            }
                        }
                    }, new ErrorConsumer(TreasureExchangeActivity.this), new Action() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasureexchange);


        // Gaining focus clears every check box and takes the field's current text as amount, so
        // typing replaces a fixed choice.
        et_other.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    for (CheckBox cb : mCheckBoxes)
                    {
                        cb.setChecked(false);
                    }

                    amount = et_other.getText().toString();
                }

            }
        });

        // RxTextView.textChanges emits the current text on subscription and then every edit, so
        // amount starts as the field's text and follows each keystroke.
        disposable2 = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(et_other).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) {
                amount = charSequence.toString();
            }
        });

        // Runs after the text subscription, so the default ten-box click, which sets "10",
        // overwrites the initial text emission.
        mCheckBoxes.get(1).performClick();


        // Loads the exchange note shown in tv_exchangeinfo; errors are ignored and the note is set
        // only for code "0000".
        dataService.getTreasureExchangeInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TreasureExchangeInfo>() {
            @Override
            public void accept(TreasureExchangeInfo treasureExchangeInfo) {
                if (treasureExchangeInfo != null && treasureExchangeInfo.getCode().equals("0000"))
                {
                    tv_exchangeinfo.setText(treasureExchangeInfo.getData().getExchange_note());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable2 != null && !disposable2.isDisposed()) {disposable2.dispose();}
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the balance every time the screen resumes, e.g. after returning from
        // RechargeActivity; a non-"0000" code shows the response message.
        dataService.getTreasurePersonCenter(getUserName()).compose(bindToLifecycle()).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TreasurePersonCenterData>() {
            @Override
            public void accept(TreasurePersonCenterData data) {
                if (data != null)
                {
                    if (data.getCode().equals("0000"))
                    {
                        if (!TextUtils.isEmpty(data.getData().getAccount_balance()))
                        {
                            accountBalance = Double.valueOf(data.getData().getAccount_balance());
                        }

                    }
                    else
                    {
                        showToast(data.getMsg());
                    }

                }
            }
        }, new ErrorConsumer(this));
    }

}
