/*
 * Shows the details of one basketball bet order. onCreate reads the order id that newIntent
 * stored, then initComponent fetches the order detail on an io thread and fills the header views
 * on the main thread. When the response has bet entries, it stores them in contents, and
 * fillBetItems turns that list into one inflated row per entry. fillBetItems relies on contents
 * already being set. onDestroy disposes the request so a late response no longer reaches the
 * views.
 */
package com.sylevo.cp365.ui.activity;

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

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BasketballGameDetailActivity extends BaseActivity {
    BasketballGameDetailBinding binding;

    /**
     * Set once in onCreate and used both as the request key and in the "订单号" text.
     */
    private String orderId;

    /**
     * Kept so onDestroy can dispose the pending request.
     */
    private Disposable orderDetailDisposable;

    /**
     * Assigned from each successful response and read only by fillBetItems.
     */
    List<FootballGameDetailsData.DetailsBean.ContentBean> contents;

    /**
     * The extra goes under the key "orderId", which is the key onCreate reads back with
     * getStringExtra.
     */
    public static Intent newIntent(Context context,String orderId) {
        Intent intent = new Intent(context, BasketballGameDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        return intent;
    }

    private void initComponent() {
        // The success callback dismisses this progress first, before any other check.
        showProgress(getResources().getString(R.string.str_please_wait));
        // The request subscribes on the io scheduler and delivers on the main thread, so the
        // callback can touch views directly.
        orderDetailDisposable = CrazyApi.getOrderDetail(orderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<FootballGameDetailsData>() {
                    @Override
                    public void accept(FootballGameDetailsData info) {
                        dismissProgress();
                        if (info != null) {
                            // Only code "0000" fills the screen; any other code shows the server
                            // message as a toast, and a null response leaves the screen empty.
                            if ("0000".equals(info.getCode())) {
                                // bonus_status "0" hides the win area and "1" shows it as laid
                                // out. "2" also sets the win icon, the amount text and the purple
                                // colour. Any other value leaves the area as the layout defines
                                // it.
                                if ("0".equals(info.getData().getBonus_status())) {
                                    binding.winStatusLayout.setVisibility(View.GONE);
                                } else if ("1".equals(info.getData().getBonus_status())) {
                                    binding.winStatusLayout.setVisibility(View.VISIBLE);
                                } else if ("2".equals(info.getData().getBonus_status())) {//中奖
                                    binding.winStatusLayout.setVisibility(View.VISIBLE);
                                    binding.winStatusIcon.setImageResource(R.drawable.icon_win_status_on);
                                    binding.winStatusText.setText("中奖" + info.getData().getBonus_amount() + "金币");
                                    binding.winStatusText.setTextColor(getResources().getColor(R.color.color_6e29bd));
                                }
                                // The status explanation is set for every bonus status, including
                                // unknown ones.
                                binding.winStatusBottom.setText(info.getData().getBonus_status_explain());

                                binding.orderId.setText("订单号" + orderId);
                                binding.title.setText(info.getData().getTitle());
                                binding.goldNum.setText("花费" + info.getData().getAmount() + "金币");
                                if (!TextUtils.isEmpty(info.getData().getPass_type())) {
                                    // Turns the pass-type list into display form, so "2x1,3x1"
                                    // becomes "2串1 3串1"; an empty value leaves betInfo untouched.
                                    binding.betInfo.setText(info.getData().getPass_type().replace("x", "串").replace(",", " "));
                                }

                                contents = info.getData().getContent();
                                if (contents.size() > 0) {
                                    fillBetItems();
                                }
                            } else {
                                showToast(info.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    private void fillBetItems() {
        // Clearing first keeps a second call from appending duplicate rows.
        binding.betLayout.removeAllViews();
        for (int i = 0, s = contents.size(); i < s; i++) {
            FootballGameDetailsData.DetailsBean.ContentBean bean = contents.get(i);
            // The row is inflated with the container as parent but not attached, so it gets its
            // layout params and is added only after it is filled.
            View v = LayoutInflater.from(this).inflate(R.layout.item_basketballgame_detail_bet, binding.betLayout, false);
            TextView bet_ccid = ((TextView) v.findViewById(R.id.bet_ccid));
            TextView bet_leagueName = ((TextView) v.findViewById(R.id.bet_leagueName));
            TextView bet_guestName = ((TextView) v.findViewById(R.id.bet_guestName));
            TextView bet_hostName = ((TextView) v.findViewById(R.id.bet_hostName));
            TextView bet_score = ((TextView) v.findViewById(R.id.bet_score));
            TextView bet_result_score = ((TextView) v.findViewById(R.id.bet_result_score));
            TextView bet_playType = ((TextView) v.findViewById(R.id.bet_playType));

            bet_ccid.setText(bean.getCc_id());

            bet_guestName.setText(bean.getAway_name());
            bet_hostName.setText(bean.getHome_name());

            bet_leagueName.setText(bean.getLeague_name());
            bet_score.setText(bean.getHandcap());
            // The split is true when text follows the first ")". For "(+3.5)胜" the parts are
            // "(+3.5" and "胜", so the text becomes "(+3.5)\n让分主胜". A bare "(+3.5)" gives one part,
            // because trailing empty strings are dropped, and takes the else branch.
            if (bean.getBetting().split("\\)").length>1){
                bet_playType.setText((bean.getBetting().substring(0, bean.getBetting().indexOf(")") + 1)+"\n"+ bean.getBetting().substring(bean.getBetting().indexOf(")") + 1, bean.getBetting().length())).replace("胜", "让分主胜").replace("负", "让分主负"));
            }else{
                bet_playType.setText(bean.getBetting().replace("胜", "让分主胜").replace("负", "让分主负"));
            }
            // is_hit "0" shows "-". "1" and "2" show the score and result separated by a blank
            // line, or "-" without a score. "2" gets the red style and "1" the yellow one.
            if ("0".equals(bean.getIs_hit())) {
                bet_result_score.setText("-");
            } else if ("1".equals(bean.getIs_hit()) || "2".equals(bean.getIs_hit())) {
                if (!TextUtils.isEmpty(bean.getScore())) {
                    bet_result_score.setText(bean.getScore()+"\n\n"+bean.getResult());
                } else {
                    bet_result_score.setText("-");
                }

                if ("2".equals(bean.getIs_hit())) {
                    bet_playType.setTextColor(getResources().getColor(R.color.white));
                    bet_playType.setBackgroundResource(R.drawable.bg_win_status_red);
                } else {
                    bet_playType.setTextColor(getResources().getColor(R.color.black_87));
                    bet_playType.setBackgroundResource(R.drawable.bg_win_status_yellow);
                }
            }

            // A cancelled result is checked last so its red style and "取消" text override whatever
            // the is_hit branch set.
            if ("取消".equals(bean.getResult())) {
                bet_playType.setTextColor(getResources().getColor(R.color.white));
                bet_playType.setBackgroundResource(R.drawable.bg_win_status_red);
                bet_result_score.setText("取消");
            }

            binding.betLayout.addView(v);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initComponent, because the response callback writes
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_basketball_game_detail);
        orderId=getIntent().getStringExtra("orderId");

        initComponent();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callback from updating views after the activity is destroyed.
        if (orderDetailDisposable != null) {
            orderDetailDisposable.dispose();
        }
        super.onDestroy();
    }
}
