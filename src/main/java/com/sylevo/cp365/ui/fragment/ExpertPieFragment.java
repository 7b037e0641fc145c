/*
 * Builds one list of three sections of expert plans, each started by a DataBean marker row ("0",
 * "1", "2") and requesting 3 plans. loadData fetches general plans, then loadFirstSection and
 * loadSecondSection fetch two sets of master plans with different filter arguments. Each step
 * starts the next only after its own response is accepted, so the calls run one after another. All
 * requests go through ExpertHttpManager on an IO thread, land on the main thread, and are held in
 * one CompositeDisposable that is cleared with the view. Buy taps open plan details directly, send
 * the user to log in, or go through a server check and BettingDialog before purchase.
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
import com.sylevo.caibo.databinding.PieFragmentBinding;
import com.sylevo.cp365.adapter.ExpertListAdapter;
import com.sylevo.cp365.listener.BetClickListener;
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
import com.valrovo.expert.ui.dialog.BettingDialog;
import com.valrovo.expert.ui.activity.SchemeDetailsBettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExpertPieFragment extends BaseFragment {
    PieFragmentBinding binding;
    /**
     * Holds marker rows and plans mixed in one list; the adapter reads from it directly.
     */
    private ArrayList<SportExpertBean.ResultBean.DataBean> dataList = new ArrayList<>();
    private ExpertListAdapter adapter;
    private BettingDialog payHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static ExpertPieFragment newInstance() {
        return new ExpertPieFragment();
    }

    /**
     * Checks whether the plan can be opened. Both codes "0000" open the details screen with type 0
     * for status "-201" and 6 otherwise, and inner code "0400" shows the BettingDialog for
     * payment.
     */
    private void purchaseScheme(final String id, final String price, final String status) {
        disposables.add(ExpertHttpManager.getInstance().verifyIsBuyPlan(getUserName(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BuyProjectBean>() {
            @Override
            public void accept(BuyProjectBean buyProjectBean) {
                if (buyProjectBean != null && "0000".equals(buyProjectBean.getResultCode())) {
                    if ("0000".equals(buyProjectBean.getResult().getCode())) {
                        int type;
                        if ("-201".equals(status)) {
                            type = 0;
                        } else {
                            type = 6;
                        }
                        startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), id, type));
                    } else if ("0400".equals(buyProjectBean.getResult().getCode())) {
                        payHelper.show(id, price, status, false);
                    }
                }
            }
        }, new ErrorToastConsumer(getActivity())));
    }


    /**
     * Runs on BettingDialog confirm. Inner code "0000" opens the details and dismisses the dialog,
     * "0301" offers a dialog whose choice 1 opens RechargeActivity, and any other code toasts the
     * server's info text.
     */
    private void confirmPurchase(final String id, final String status) {
        disposables.add(ExpertHttpManager.getInstance().buyPlan(getUserName(), id, ExpertHelper.getAppVersion(getActivity()), status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BuyProjectBean>() {
            @Override
            public void accept(BuyProjectBean buyProjectBean) {
                if (buyProjectBean != null && "0000".equals(buyProjectBean.getResultCode())) {
                    if ("0000".equals(buyProjectBean.getResult().getCode())) {
                        int type = "-201".equals(status) ? 0 : 6;
                        startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), id, type));
                        payHelper.dismiss();
                    } else if ("0301".equals(buyProjectBean.getResult().getCode())) {
                        showConfirmDialog("可用额度不足，请为您的账户充值", getString(R.string.common_tips), new DialogCallback() {
                            @Override
                            public void onResult(int which) {
                                if (which == 1) {
                                    startActivity(new Intent(getActivity(), RechargeActivity.class));
                                }
                            }
                        });
                    } else {
                        showToast(buyProjectBean.getResult().getInfo());
                    }
                }
            }
        }, new ErrorToastConsumer(getActivity())));
    }

    /**
     * Second step of the chain: requests page 1 with 3 rows using filter arguments "0" and "0" and
     * an empty class code. On success it appends the "1" marker and its plans without notifying
     * the adapter, then starts the last step. A failed or rejected response ends the chain,
     * leaving only section 0 shown.
     */
    private void loadFirstSection() {
        disposables.add(ExpertHttpManager.getInstance().getSportMasterPlans(getUserName(), "", "0", "0", 1, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportExpertBean>() {
            @Override
            public void accept(SportExpertBean bean) {
                if (bean != null && "0000".equals(bean.getResultCode())) {
                    // The marker goes in before its plans, so each section starts with its marker.
                    dataList.add(new SportExpertBean.ResultBean.DataBean("1"));
                    dataList.addAll(bean.getResult().getData());
                    loadSecondSection();
                }
            }
        }, new ErrorToastConsumer(getActivity())));
    }

    /**
     * Last step: the same request as loadFirstSection but with filter arguments "1" and "2"; it
     * appends marker "2" and its plans.
     */
    private void loadSecondSection() {
        disposables.add(ExpertHttpManager.getInstance().getSportMasterPlans(getUserName(), "", "1", "2", 1, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportExpertBean>() {
            @Override
            public void accept(SportExpertBean bean) {
                if (bean != null && "0000".equals(bean.getResultCode())) {
                    dataList.add(new SportExpertBean.ResultBean.DataBean("2"));
                    dataList.addAll(bean.getResult().getData());
                    // The adapter is notified here once the third section has been added.
                    adapter.notifyDataSetChanged();
                }
            }
        }, new ErrorToastConsumer(getActivity())));
    }


    /**
     * Starts the chain and is the only step that clears the list. It adds DataBean("0") and its
     * plans, and notifies the adapter, before asking for the next section, so the sections always
     * appear in the order 0, 1, 2.
     */
    public void loadData() {
        // Uses getExpertsPlans with an empty class code, page 1 and 3 rows.
        disposables.add(ExpertHttpManager.getInstance().getExpertsPlans("", 1, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportExpertBean>() {
            @Override
            public void accept(SportExpertBean bean) {
                if (bean != null && "0000".equals(bean.getResultCode())) {
                    // The list is cleared only when this first response is accepted, so a failure
                    // keeps whatever was shown before.
                    dataList.clear();
                    dataList.add(new SportExpertBean.ResultBean.DataBean("0"));
                    dataList.addAll(bean.getResult().getData());
                    adapter.notifyDataSetChanged();
                    loadFirstSection();
                }
            }
        }, new ErrorToastConsumer(getActivity())));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the adapter the callbacks notify already exists.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pie, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // clear() cancels any step of the chain still in flight, so no later step runs against a
        // destroyed view, and the container stays usable if the view is created again.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ExpertListAdapter(dataList, "0", "", false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), 0);
        itemDecoration.setDividerColor(R.color.black_10);
        itemDecoration.setLeftPadding(ViewUtils.dpToPx(16));
        itemDecoration.setRightPadding(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);


        payHelper = new BettingDialog(getActivity());
        payHelper.setBettingCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onBetConfirm(String id, String status) {
                confirmPurchase(id, status);
            }
        });

        // Logged-out users go to LoginActivity. A price string of exactly "0.0" or "0.00", or a
        // name argument equal to the user's name, opens the details at once with type 0 for status
        // "-201" and 6 otherwise. Any other price starts purchaseScheme.
        adapter.setOnBuyListener(new BetClickListener() {
            @Override
            public void onBetClick(String id, String betPrice, String name, String status) {
                if (isLogin()) {
                    if ("0.0".equals(betPrice) || "0.00".equals(betPrice) || name.equals(getUserName())) {
                        int type = "-201".equals(status) ? 0 : 6;
                        startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(),
                                id, type));
                    } else {
                        purchaseScheme(id, betPrice, status);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }
}
