/*
 * Builds an expert ranking list from three chained `ExpertHttpManager.getExpertsRankPlans`
 * requests and handles buy clicks on its rows. Each request stage starts the next only after a
 * `"0000"` reply. Each stage appends a marker row and its batch to the one `rankingItems` list
 * that the `ExpertListAdapter` is built on. A buy click sends logged-out users to login and opens
 * zero-priced or own schemes directly. Any other scheme is checked with `verifyIsBuyPlan`, which
 * may open the `BettingDialog`, whose callback then calls `buyPlan`. Every subscription goes into
 * one `CompositeDisposable` that is cleared when the view is destroyed.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentRankingBinding;
import com.sylevo.cp365.adapter.ExpertListAdapter;
import com.sylevo.cp365.callback.BetClickListener;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.SportExpertBean;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;
import com.valrovo.expert.ui.dialog.BettingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExpertRankingFragment extends BaseFragment {

    /**
     * Set in `onCreateView` and read in `onViewCreated`, so it is only usable between those
     * callbacks and view destruction.
     */
    FragmentRankingBinding binding;
    /**
     * Backing list for the adapter. All three request stages write to it on the main thread, and
     * only `refreshRanking` empties it.
     */
    private ArrayList<SportExpertBean.ResultBean.DataBean> rankingItems = new ArrayList<>();
    private ExpertListAdapter rankingAdapter;
    private BettingDialog betDialog;
    /**
     * `clear()` is used in `onDestroyView` rather than `dispose()`, so the container stays usable
     * and a recreated view can add new subscriptions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static ExpertRankingFragment newInstance() {
        return new ExpertRankingFragment();
    }

    /**
     * Clears the list, then adds marker "3" and the first batch, and notifies the adapter.
     * The later batches are shown only once loadOtherExperts succeeds.
     */
    public void refreshRanking() {
        // First stage sends `"-201"` and `"0"`. The second stage differs only by `"1"`, and the
        // third sends `"201"` and `"0"`, each with the same two trailing numbers. An error goes to
        // `ErrorToastConsumer` and no later stage runs.
        disposables.add(ExpertHttpManager.getInstance()
                .getExpertsRankPlans(getUserName(), "-201", "0", 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportExpertBean>() {
                    @Override
                    public void accept(SportExpertBean value) {
                        // The loading indicator is hidden on every reply, including ones whose
                        // result code is not `"0000"`.
                        hideLoading();
                        // Any other result code leaves the list untouched and stops the chain
                        // here.
                        if (value != null && "0000".equals(value.getResultCode())) {
                            rankingItems.clear();
                            // Rows built from `"3"`, `"4"` and `"5"` head the three batches in
                            // that order.
                            rankingItems.add(new SportExpertBean.ResultBean.DataBean("3"));
                            rankingItems.addAll(value.getResult().getData());
                            // The first batch is shown now, before the second request has even
                            // started.
                            rankingAdapter.notifyDataSetChanged();
                            loadTopExperts();
                        }
                    }
                }, new ErrorToastConsumer(getActivity())));
    }

    /**
     * Runs after `onViewCreated` in the fragment lifecycle, so `rankingAdapter` already exists
     * when the first reply arrives.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshRanking();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ranking, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears the view down, so a late reply cannot reach the
        // adapter or dialog of a destroyed view.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives the same `rankingItems` reference that the loaders mutate. The
        // loaders therefore only call `notifyDataSetChanged` and never hand over a new list.
        rankingAdapter = new ExpertListAdapter(rankingItems, "1", "", false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        // Divider drawn in `black_10` and inset 16dp on both sides.
        ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), 0);
        itemDecoration.setDividerColor(R.color.black_10);
        itemDecoration.setLeftPadding(ViewUtils.dpToPx(16));
        itemDecoration.setRightPadding(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(rankingAdapter);
        // One dialog per view. Confirming a bet in it passes the scheme and pay user to
        // `payForScheme`.
        betDialog = new BettingDialog(getActivity());
        betDialog.setBettingCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onBet(String schemeNo, String payUserId) {
                payForScheme(schemeNo, payUserId);
            }
        });

        rankingAdapter.setOnBuyListener(new BetClickListener() {
            @Override
            public void onBetClick(String schemeId, String count, String team, String userId) {
                // Without a login nothing else is checked, and the user is sent to
                // `LoginActivity`.
                if (isLogin()) {
                    // Only the exact texts `"0.0"` and `"0.00"` count as free. A count of `"0"` or
                    // `"0.000"` goes to `checkAndBet`, as does any row whose third argument
                    // differs from the current user name.
                    if ("0.0".equals(count) || "0.00".equals(count) || team.equals(getUserName())) {
                        // The details screen gets 0 when the user id is `"-201"` and 6 otherwise.
                        // `payForScheme` and `checkAndBet` pick the value the same way.
                        int from = "-201".equals(userId) ? 0 : 6;
                        startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), schemeId, from));
                    } else {
                        checkAndBet(schemeId, count, userId);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Second stage. It appends without notifying the adapter, because `loadOtherExperts` notifies
     * once for both batches.
     */
    private void loadTopExperts() {
        disposables.add(ExpertHttpManager.getInstance()
                .getExpertsRankPlans(getUserName(), "-201", "1", 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportExpertBean>() {
                    @Override
                    public void accept(SportExpertBean value) {
                        hideLoading();
                        if (value != null && "0000".equals(value.getResultCode())) {
                            rankingItems.add(new SportExpertBean.ResultBean.DataBean("4"));
                            if (value.getResult().getData().size() > 0) {
                                for (int i = 0; i < value.getResult().getData().size(); i++) {
                                    SportExpertBean.ResultBean.DataBean item=value.getResult().getData().get(i);
                                    // Only rows from this stage are marked with rank flag `"1"`.
                                    // The first and third batches keep whatever flag the server
                                    // sent.
                                    item.setRankFlag("1");
                                    rankingItems.add(item);
                                }
                            }
                            // Chained only on success, so a failed second stage also skips the
                            // third.
                            loadOtherExperts();
                        }
                    }
                }, new ErrorToastConsumer(getActivity())));
    }

    /**
     * Last stage. It adds marker "5" and the batch, and refreshes the adapter with the full list.
     */
    private void loadOtherExperts() {
        disposables.add(ExpertHttpManager.getInstance()
                .getExpertsRankPlans(getUserName(), "201", "0", 1, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportExpertBean>() {
                    @Override
                    public void accept(SportExpertBean value) {
                        hideLoading();
                        if (value != null && "0000".equals(value.getResultCode())) {
                            rankingItems.add(new SportExpertBean.ResultBean.DataBean("5"));
                            rankingItems.addAll(value.getResult().getData());
                            rankingAdapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorToastConsumer(getActivity())));
    }


    /**
     * Pays for a scheme confirmed in the betting dialog. The outer result code must be `"0000"`
     * before the inner code is examined, and an outer failure shows nothing.
     */
    private void payForScheme(final String schemeNo, final String payUserId) {
        disposables.add(ExpertHttpManager.getInstance()
                .buyPlan(getUserName(), schemeNo, ExpertHelper.getAppVersion(getActivity()), payUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean value) {
                        if (value != null && "0000".equals(value.getResultCode())) {
                            if ("0000".equals(value.getResult().getCode())) {
                                int from = "-201".equals(payUserId) ? 0 : 6;
                                startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), schemeNo, from));
                                // The dialog is closed only after a successful purchase. On a
                                // credit shortfall or any other inner code it stays open, so the
                                // user can retry.
                                betDialog.close();
                            } else if ("0301".equals(value.getResult().getCode())) {
                                // Inner code `"0301"` asks the user to top up, since available
                                // credit is insufficient. Only a dialog result of 1 opens
                                // `RechargeActivity`.
                                showConfirmDialog("可用额度不足，请为您的账户充值", getString(R.string.common_tips), new DialogCallback() {
                                    @Override
                                    public void onResult(int result) {
                                        if (result == 1) {
                                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                                        }
                                    }
                                });
                            } else {
                                // Any other inner code shows the server's info text.
                                showToast(value.getResult().getInfo());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity())));
    }

    /**
     * Asks the server whether this user already bought the scheme before any payment is offered.
     */
    private void checkAndBet(final String schemeNo, final String buyPrice, final String payUserId) {
        disposables.add(ExpertHttpManager.getInstance()
                .verifyIsBuyPlan(getUserName(), schemeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean value) {
                        if (value != null && "0000".equals(value.getResultCode())) {
                            // Inner `"0000"` opens the details directly without charging.
                            if ("0000".equals(value.getResult().getCode())) {
                                int from = "-201".equals(payUserId) ? 0 : 6;
                                startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), schemeNo, from));
                            } else if ("0400".equals(value.getResult().getCode())) {
                                betDialog.showDialog(schemeNo, buyPrice, payUserId, false);
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity())));
    }

}
