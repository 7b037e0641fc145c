/*
 * Lists expert basketball plans page by page and lets a logged-in user open or buy one. loadData
 * fetches pages of 20 through ExpertHttpManager into dataList for ExpertListAdapter; it runs in
 * onActivityCreated, from the load-more footer and from the refresh header callback. Tapping a
 * plan goes to login, straight to the plan details, or through a purchase check. A bought plan
 * opens its details; an unbought one (code "0400") runs a change-status check that opens
 * BettingDialog, and confirming the dialog calls buyProject. Only the page loads are added to
 * loadDisposables, which onDestroyView clears.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentExpertSquareChildBinding;
import com.sylevo.cp365.adapter.ExpertListAdapter;
import com.sylevo.cp365.listener.BetClickListener;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.valrovo.expert.data.BasketballSpCheck;
import com.valrovo.expert.data.BuyProjectBean;
import com.valrovo.expert.data.SportExpertBean;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.ui.dialog.BettingDialog;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import io.reactivex.schedulers.Schedulers;

public class ExpertBasketballFragment extends BaseFragment {

    FragmentExpertSquareChildBinding binding;

    private int pageSize = 20;
    /**
     * Next page to request with load-more; loadData sets it to one past the page it just received.
     */
    private int page = 1;
    private BettingDialog bettingDialog;
    private ArrayList<SportExpertBean.ResultBean.DataBean> dataList = new ArrayList<>();
    private ExpertListAdapter adapter;
    private LoadMoreController loadMoreHelper;
    /**
     * Holds only the loadData subscriptions, so they can be disposed together when the view goes
     * away.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();

    public static ExpertBasketballFragment newInstance() {
        return new ExpertBasketballFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated has built the adapter and load-more controller that the
        // response handler uses.
        loadData(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_expert_square_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear disposes the pending page requests but keeps the composite usable if a new view is
        // created later.
        loadDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ExpertListAdapter(dataList, "0", "", false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        ColorItemDecoration decoration = new ColorItemDecoration(getActivity(), 0);
        decoration.setDividerColor(R.color.black_10);
        decoration.setPaddingLeft(ViewUtils.dpToPx(16));
        decoration.setPaddingRight(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(decoration);

        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                // Load-more continues from page; a failed request leaves page unchanged, so the
                // next attempt asks for the same page again.
                loadData(false);
            }

            @Override
            public void doRefresh() {

            }
        }, binding.recyclerView, adapter);
        setupRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning false means a pull gesture never starts a refresh on its own;
                // onRefreshBegin runs only if the frame is refreshed some other way.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });

        bettingDialog = new BettingDialog(getActivity());
        bettingDialog.setBettingCallback(new BettingDialog.BettingCallback() {

            @Override
            public void onConfirm(String planId, String price) {
                // The dialog's confirm is the only path to a purchase.
                buyProject(planId, price);
            }
        });

        adapter.setOnBuyListener(new BetClickListener() {

            @Override
            public void onBetClick(String planId, String price, String userNick, String endTime) {

                if (isLogin()) {
                    // A logged-in user opens the details directly when the price string is "0.0"
                    // or "0.00" or the plan's nickname equals the current user name. Any other
                    // price, including "0", goes through the purchase check.
                    if (!"0.0".equals(price) && !"0.00".equals(price) && !userNick.equals(getUserName())) {
                        checkAndOpenScheme(planId, price, endTime);
                    } else {
                        startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), planId, 7));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * 查询用户是否购买，已购买则直接展示方案详情，否则判断价格是否有变
     */
    private void checkAndOpenScheme(final String planId, final String price, String endTime) {
        // Only result code "0000" is handled. Within it, inner code "0000" opens the details and
        // "0400" moves on to checkChangeStatus; other codes do nothing.
        ExpertHttpManager.getInstance().verifyIsBuyPlan(getUserName(), planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean result) {
                        if (result != null && "0000".equals(result.getResultCode())) {
                            if ("0000".equals(result.getResult().getCode())) {
                                startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), planId, 7));
                            } else if ("0400".equals(result.getResult().getCode())) {
                                checkChangeStatus(planId, price);
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * 玩法是否发生变化  0-没有变化     1-发生变化
     */
    private void checkChangeStatus(final String planId, final String price) {
        // Change status "0" or "1" opens the betting dialog with false or true as its last
        // argument. Other status values do nothing, and a non-"0000" result code shows resultDesc
        // as a toast.
        ExpertHttpManager.getInstance().checkPlanSpChange(planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BasketballSpCheck>() {
                    @Override
                    public void accept(BasketballSpCheck result) {
                        if (result != null) {
                            if ("0000".equals(result.getResultCode())) {
                                if ("0".equals(result.getResult().getChangeStatus())) {
                                    bettingDialog.showBetting(planId, price, "204", false);
                                } else if ("1".equals(result.getResult().getChangeStatus())) {
                                    bettingDialog.showBetting(planId, price, "204", true);
                                }

                            } else {
                                showToast(result.getResultDesc());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    public void loadData(final boolean isRefresh) {
        // A refresh always asks for page 1, whatever page holds.
        final int requestPage = isRefresh ? 1 : page;
        loadDisposables.add(ExpertHttpManager.getInstance().getMasterPlans(requestPage, pageSize, getUserName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportExpertBean>() {
                    @Override
                    public void accept(SportExpertBean result) {
                        // Called before the result code is checked, so the refresh header closes
                        // even when the server reports a failure.
                        binding.ptrFrameLayout.refreshComplete();
                        if (result != null && "0000".equals(result.getResultCode())) {
                            if (isRefresh) {
                                dataList.clear();
                                // The empty hint is updated only on a refresh, from the size of
                                // page 1.
                                if (result.getResult().getData().size() == 0) {
                                    binding.emptyText.setVisibility(View.VISIBLE);
                                } else {
                                    binding.emptyText.setVisibility(View.GONE);
                                }
                            }
                            // For example, a load-more with page 3 sets page to 4, while a refresh
                            // sets it to 2.
                            page = requestPage + 1;
                            dataList.addAll(result.getResult().getData());
                            adapter.notifyDataSetChanged();
                            // The flag is true when this page returned fewer than pageSize items,
                            // for example 7 of 20.
                            loadMoreHelper.hideFooter(result.getResult().getData().size() < pageSize);
                        }
                    }
                }, new ErrorToastConsumer(getActivity())));
    }

    /**
     * 购买方案
     */
    private void buyProject(final String planId, String price) {
        // Sends the user name, plan id, app version and price. Inner code "0000" opens the details
        // and dismisses the dialog, and "0301" offers a recharge screen when the confirm dialog
        // returns which == 1. Any other inner code shows its info text as a toast.
        ExpertHttpManager.getInstance().buyPlan(getUserName(), planId, ExpertHelper.getAppVersion((Context) getActivity()), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean result) {
                        if (result != null && "0000".equals(result.getResultCode())) {
                            if ("0000".equals(result.getResult().getCode())) {
                                startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), planId, 7));
                                bettingDialog.dismissDialog();
                            } else if ("0301".equals(result.getResult().getCode())) {
                                showConfirmDialog("可用额度不足，请为您的账户充值", getString(R.string.common_tips), new DialogCallback() {
                                    @Override
                                    public void onResult(int which) {
                                        if (which == 1) {
                                            startActivity(new Intent(getActivity(), RechargeActivity.class));
                                        }
                                    }
                                });
                            } else {
                                showToast(result.getResult().getInfo());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }
}
