/*
 * Shows the logged-in user's live bill. onCreate inflates the layout and calls initComponent,
 * which requests the bill for getUserName() on the IO scheduler and handles the reply on the main
 * thread. A reply with code "0000" fills the gift count, gift gold and bet gold views. Any other
 * code shows the server message as a toast when it has one, and stream errors go to ErrorConsumer.
 * onDestroy disposes the subscription so no reply reaches the views after the activity is gone.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.LiveBillData;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LiveBillActivity extends BaseActivity {
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.tv_gift_gold_num)
    TextView tvGiftGoldNum;
    @BindView(R.id.tv_bet_gold_num)
    TextView tvBetGoldNum;

    /**
     * Held so onDestroy can cancel a request that is still pending.
     */
    private Disposable billDisposable;


    private void initComponent() {

        billDisposable = dataService.getLiveBill(getUserName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LiveBillData>() {
                    @Override
                    public void accept(LiveBillData liveBillData) {
                        // Only code "0000" counts as success. The count is wrapped in the label,
                        // so a count of 3 is shown as 收到礼物（3个）.
                        if (liveBillData != null && liveBillData.getCode().equals("0000")) {
                            tvGiftNum.setText("收到礼物（" + liveBillData.getData().getCount() + "个）");
                            tvGiftGoldNum.setText(liveBillData.getData().getSum());
                            tvBetGoldNum.setText(liveBillData.getData().getAmount());
                        } else {
                            // Messages that are null or empty are skipped, so a failure can pass
                            // without any toast.
                            if (!TextUtils.isEmpty(liveBillData.getMessage())) {
                                showToast(liveBillData.getMessage());
                            }

                        }
                    }
                }, new ErrorConsumer(this) {
                    // Adds nothing over ErrorConsumer; the parent handles the error.
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_bill);
        setTitle("");
        initComponent();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy(), and only when the subscription is still active.
        if (billDisposable != null && !billDisposable.isDisposed()) {
            billDisposable.dispose();
        }
        super.onDestroy();
    }
}
