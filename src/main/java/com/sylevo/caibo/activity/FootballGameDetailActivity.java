/*
 * Shows one guessing-game order. onCreate fetches the order id from the intent once. On a "0000"
 * reply it fills the header (bonus status, title, cost, pass type) and inflates one row per match
 * into betLayout. A null reply only removes the progress dialog, any other code shows the server's
 * message and leaves the page unfilled, and request failures go to ErrorConsumer.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.BasketballGameDetailBinding;
import com.sylevo.cp365.caibodata.FootballGameDetailsData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.BaseActivity;
import com.sylevo.cp365.ui.activity.CrazyApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 竞猜订单详情 of the football guessing game: one order's matches with the picks as placed (胜, 平, 负),
 * hit status and bonus, on the guess order detail layout.
 */
public class FootballGameDetailActivity extends BaseActivity {
    /**
     * Binding of activity_basketball_game_detail. It is set in onCreate before the request starts,
     * so the callback can rely on it.
     */
    BasketballGameDetailBinding binding;

    public static Intent newIntent(Context context, String orderId) {
        return new Intent(context, FootballGameDetailActivity.class).putExtra("orderId", orderId);
    }

    /**
     * Gives exactly the same intent as newIntent.
     */
    public static Intent newIntentByOrderId(Context context, String orderId) {
        return newIntent(context, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_basketball_game_detail);
        final String orderId = getIntent().getStringExtra("orderId");
        // The success callback dismisses this dialog first, whatever the reply holds.
        showProgress(getResources().getString(R.string.str_please_wait));
        CrazyApi.getOrderDetail(orderId).compose(this.<FootballGameDetailsData>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FootballGameDetailsData>() {
                    @Override
                    public void accept(FootballGameDetailsData info) {
                        dismissProgress();
                        if (info == null) {
                            return;
                        }
                        if (!"0000".equals(info.getCode())) {
                            showToast(info.getMessage());
                            return;
                        }
                        FootballGameDetailsData.DetailsBean data = info.getData();
                        // Bonus status "0" hides the whole win block and any other value shows it.
                        // Only "2" switches to the win icon and the amount text, e.g. amount 50
                        // gives "中奖50金币".
                        binding.winStatusLayout.setVisibility("0".equals(data.getBonus_status()) ? View.GONE : View.VISIBLE);
                        if ("2".equals(data.getBonus_status())) {
                            binding.winStatusIcon.setImageResource(R.drawable.icon_win_status_on);
                            binding.winStatusText.setText("中奖" + data.getBonus_amount() + "金币");
                        }
                        binding.winStatusBottom.setText(data.getBonus_status_explain());
                        binding.orderId.setText("订单号" + orderId);
                        binding.title.setText(data.getTitle());
                        binding.goldNum.setText("花费" + data.getAmount() + "金币");
                        // The pass type is made readable, so "2x1,3x1" becomes "2串1 3串1". An empty
                        // or null value leaves the layout's own text.
                        if (!TextUtils.isEmpty(data.getPass_type())) {
                            binding.betInfo.setText(data.getPass_type().replace("x", "串").replace(",", " "));
                        }
                        // The container is emptied before the match rows are added, so it holds
                        // only this reply's rows.
                        binding.betLayout.removeAllViews();
                        for (FootballGameDetailsData.DetailsBean.ContentBean bean : data.getContent()) {
                            // The row is inflated with attachToRoot false, so it gets betLayout's
                            // layout params but is only added by the explicit addView below.
                            View v = LayoutInflater.from(FootballGameDetailActivity.this).inflate(R.layout.item_basketballgame_detail_bet, binding.betLayout, false);
                            ((TextView) v.findViewById(R.id.bet_ccid)).setText(bean.getCc_id());
                            ((TextView) v.findViewById(R.id.bet_leagueName)).setText(bean.getLeague_name());
                            ((TextView) v.findViewById(R.id.bet_hostName)).setText(bean.getHome_name());
                            ((TextView) v.findViewById(R.id.bet_guestName)).setText(bean.getAway_name());
                            ((TextView) v.findViewById(R.id.bet_score)).setText("VS");
                            TextView playType = (TextView) v.findViewById(R.id.bet_playType);
                            playType.setText(bean.getBetting());
                            // The result column shows the score, a blank line and the result only
                            // when is_hit is not "0" and a score is present. For example, is_hit
                            // "1" with score "2:1" shows the score, while is_hit "0" or an empty
                            // score shows "-".
                            boolean over = !"0".equals(bean.getIs_hit()) && !TextUtils.isEmpty(bean.getScore());
                            ((TextView) v.findViewById(R.id.bet_result_score)).setText(over ? bean.getScore() + "\n\n" + bean.getResult() : "-");
                            // is_hit "2" marks the pick red with white text and "1" marks it
                            // yellow. Other values keep the layout's look.
                            if ("2".equals(bean.getIs_hit())) {
                                playType.setTextColor(getResources().getColor(R.color.white));
                                playType.setBackgroundResource(R.drawable.bg_win_status_red);
                            } else if ("1".equals(bean.getIs_hit())) {
                                playType.setBackgroundResource(R.drawable.bg_win_status_yellow);
                            }
                            binding.betLayout.addView(v);
                        }
                    }
                }, new ErrorConsumer(this));
    }
}
