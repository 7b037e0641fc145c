/*
 * Shows one paged list of expert plans, picking its source by the type argument. Type 0 loads
 * general expert plans, types 1 and 2 both load plans filtered by pieType and pieOrderFlag, and
 * any other value loads ranked plans ordered by rankOrderFlag. The same type switch runs for the
 * first load, for pull-to-refresh and for load-more, and all three loaders share dataList,
 * pageNumber and the same response handling. Tapping a plan's buy button either opens its details
 * directly, sends the user to log in, or checks with the server whether the plan must be paid for,
 * with payment going through BettingDialog and confirmPurchase.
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
import com.sylevo.caibo.databinding.FragmentExpertSquareChildBinding;
import com.sylevo.cp365.adapter.ExpertListAdapter;
import com.sylevo.cp365.listener.BetClickListener;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.valrovo.corelib.customview.LoadMoreController;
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

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 达人方案更多
 */
public class ExpertMoreFragment extends BaseFragment {

    FragmentExpertSquareChildBinding binding;
    private int type;
    /**
     * Rows asked for per request; a response shorter than this is taken as the last page when
     * hiding the load-more footer.
     */
    private int pageSize = 20;
    /**
     * Next page for load-more; it is 0 until the first accepted response, after which each
     * accepted response sets it to the requested page plus one.
     */
    private int pageNumber;
    /**
     * Shared by all three loaders and handed to the adapter, so whichever loader matches type
     * fills the same list.
     */
    private ArrayList<SportExpertBean.ResultBean.DataBean> dataList = new ArrayList<>();
    private ExpertListAdapter adapter;
    private BettingDialog payHelper;
    private LoadMoreController loadMoreHelper;
    private String lotteryClassCode;
    private String pieType;
    private String pieOrderFlag;
    private String rankOrderFlag;

    public static ExpertMoreFragment newInstance(int type, String lotteryClassCode, String pieType, String pieOrderFlag, String rankOrderFlag) {
        ExpertMoreFragment fragment = new ExpertMoreFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("lotteryClassCode", lotteryClassCode);
        args.putString("pieType", pieType);
        args.putString("pieOrderFlag", pieOrderFlag);
        args.putString("rankOrderFlag", rankOrderFlag);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * First step of a paid purchase. With both result codes "0000" the plan can already be opened,
     * so the details screen starts with type 0 when status is "-201" and 6 for any other status.
     * With inner code "0400" the BettingDialog is shown with the plan's id, price and status, and
     * its confirm callback leads to confirmPurchase.
     */
    private void purchaseScheme(final String id, final String price, final String status) {
        ExpertHttpManager.getInstance().verifyIsBuyPlan(getUserName(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BuyProjectBean>() {
            @Override
            public void accept(BuyProjectBean buyProjectBean) {
                if (buyProjectBean != null && "0000".equals(buyProjectBean.getResultCode())) {
                    if ("0000".equals(buyProjectBean.getResult().getCode())) {
                        int statusType;
                        if ("-201".equals(status)) {
                            statusType = 0;
                        } else {
                            statusType = 6;
                        }
                        startActivity(SchemeDetailsBettingActivity.createIntent(getActivity(), id, statusType));
                    } else if ("0400".equals(buyProjectBean.getResult().getCode())) {
                        payHelper.show(id, price, status, false);
                    }
                }
            }
        }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * Loads general expert plans for lotteryClassCode. A refresh requests page 1 and a load-more
     * requests pageNumber; the loading dialog opens first and is closed either in the success
     * callback or in ListErrorConsumer.
     */
    private void loadExpertList(final boolean refresh) {
        showLoading(getString(R.string.str_please_wait));
        final int requestPage = refresh ? 1 : pageNumber;
        ExpertHttpManager.getInstance().getExpertsPlans(lotteryClassCode, requestPage, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportExpertBean>() {
            @Override
            public void accept(SportExpertBean bean) {
                // These run before the null and result-code checks, so the pull-to-refresh header
                // and the loading dialog stop for every response, accepted or not.
                binding.ptrFrameLayout.refreshComplete();
                hideLoading();
                if (bean != null) {
                    if ("0000".equals(bean.getResultCode())) {

                        if (refresh) {
                            dataList.clear();
                            if (bean.getResult().getData().size() == 0) {
                                binding.emptyText.setVisibility(View.VISIBLE);
                            } else {
                                binding.emptyText.setVisibility(View.GONE);
                            }
                        }

                        // Example with pageSize 20: a refresh requests page 1 and sets pageNumber
                        // to 2; if that page had 20 rows hideFooter gets false, and a load-more
                        // then requests page 2 and sets pageNumber to 3.
                        pageNumber = requestPage + 1;
                        dataList.addAll(bean.getResult().getData());
                        adapter.notifyDataSetChanged();
                        loadMoreHelper.hideFooter(bean.getResult().getData().size() < pageSize);

                    }
                }
            }
        }, new ListErrorConsumer());
    }

    /**
     * Second step, run when the BettingDialog is confirmed. It sends the user name, plan id, app
     * version and status to buyPlan. Inner code "0000" opens the details screen (type 0 for status
     * "-201", else 6) and then dismisses the dialog, and "0301" shows a confirm dialog whose
     * choice 1 opens RechargeActivity. Any other inner code shows the server's info text as a
     * toast.
     */
    private void confirmPurchase(final String id, final String status) {
        ExpertHttpManager.getInstance().buyPlan(getUserName(), id, ExpertHelper.getAppVersion(getActivity()), status).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BuyProjectBean>() {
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
        }, new ErrorToastConsumer(getActivity()));
    }


    /**
     * Same paging and list handling as loadExpertList, but the request also carries the user name,
     * pieType and pieOrderFlag; types 1 and 2 both use it and differ only in the arguments passed
     * to newInstance.
     */
    private void loadPieExperts(final boolean refresh) {
        showLoading(getString(R.string.str_please_wait));
        final int requestPage = refresh ? 1 : pageNumber;
        ExpertHttpManager.getInstance().getSportMasterPlans(getUserName(), lotteryClassCode, pieType, pieOrderFlag, requestPage, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportExpertBean>() {
            @Override
            public void accept(SportExpertBean bean) {
                hideLoading();
                binding.ptrFrameLayout.refreshComplete();
                if (bean != null) {
                    if ("0000".equals(bean.getResultCode())) {

                        if (refresh) {
                            dataList.clear();

                            if (bean.getResult().getData().size() == 0) {
                                binding.emptyText.setVisibility(View.VISIBLE);
                            } else {
                                binding.emptyText.setVisibility(View.GONE);
                            }
                        }
                        pageNumber = requestPage + 1;
                        dataList.addAll(bean.getResult().getData());
                        adapter.notifyDataSetChanged();
                        loadMoreHelper.hideFooter(bean.getResult().getData().size() < pageSize);

                    }
                }
            }
        }, new ListErrorConsumer());
    }

    /**
     * Same paging and list handling again, with the user name and rankOrderFlag; used for every
     * type other than 0, 1 and 2.
     */
    private void loadRankExperts(final boolean refresh) {
        showLoading(getString(R.string.str_please_wait));
        final int requestPage = refresh ? 1 : pageNumber;

        ExpertHttpManager.getInstance().getExpertsRankPlans(getUserName(), lotteryClassCode, rankOrderFlag, requestPage, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SportExpertBean>() {
            @Override
            public void accept(SportExpertBean bean) {
                hideLoading();
                binding.ptrFrameLayout.refreshComplete();
                if (bean != null) {
                    if ("0000".equals(bean.getResultCode())) {
                        if (refresh) {
                            dataList.clear();

                            if (bean.getResult().getData().size() == 0) {
                                binding.emptyText.setVisibility(View.VISIBLE);
                            } else {
                                binding.emptyText.setVisibility(View.GONE);
                            }
                        }

                        pageNumber = requestPage + 1;
                        dataList.addAll(bean.getResult().getData());
                        adapter.notifyDataSetChanged();
                        loadMoreHelper.hideFooter(bean.getResult().getData().size() < pageSize);

                    }
                }
            }
        }, new ListErrorConsumer());
    }

    /**
     * A failed list load ends the refresh and the loading dialog before the error is shown.
     */
    private class ListErrorConsumer extends ErrorToastConsumer {
        /**
         * Passes the activity current when the loader subscribes; as an inner class it reaches the
         * fragment's binding and loading dialog when an error arrives.
         */
        ListErrorConsumer() {
            super(getActivity());
        }

        @Override
        public void accept(Throwable throwable) {
            binding.ptrFrameLayout.refreshComplete();
            hideLoading();
            super.accept(throwable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load is a refresh, so it requests page 1 and sets the empty message.
        switch (type) {
            case 0:
                loadExpertList(true);
                break;
            case 1:
                loadPieExperts(true);
                break;
            case 2:
                loadPieExperts(true);
                break;
            default:
                loadRankExperts(true);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments type stays 0, so the general list loads, and the string filters stay
        // null.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            lotteryClassCode = getArguments().getString("lotteryClassCode");
            pieType = getArguments().getString("pieType");
            pieOrderFlag = getArguments().getString("pieOrderFlag");
            rankOrderFlag = getArguments().getString("rankOrderFlag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_expert_square_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Types 0, 1 and 2 pass "0" as the adapter's second argument and every other type passes
        // "1", the same split that selects the rank loader; rankOrderFlag is passed in both cases.
        if (type == 0 || 1 == type || 2 == type) {
            adapter = new ExpertListAdapter(dataList, "0", rankOrderFlag, false);
        } else {
            adapter = new ExpertListAdapter(dataList, "1", rankOrderFlag, false);
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), 0);
        itemDecoration.setDividerColor(R.color.black_10);
        itemDecoration.setLeftPadding(ViewUtils.dpToPx(16));
        itemDecoration.setRightPadding(ViewUtils.dpToPx(16));
        binding.recyclerView.addItemDecoration(itemDecoration);
        // Load-more repeats the type switch with refresh false, so it always continues the same
        // source that filled the list.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {

                switch (type) {
                    case 0:
                        loadExpertList(false);
                        break;
                    case 1:
                        loadPieExperts(false);
                        break;
                    case 2:
                        loadPieExperts(false);
                        break;
                    default:
                        loadRankExperts(false);
                        break;
                }

            }

            @Override
            public void doRefresh() {

            }
        }, binding.recyclerView, adapter);


        // Pull-to-refresh runs the same switch with refresh true, clearing dataList and requesting
        // page 1 again; the loaders end the refresh through refreshComplete.
        setupRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                switch (type) {
                    case 0:
                        loadExpertList(true);
                        break;
                    case 1:
                        loadPieExperts(true);
                        break;
                    case 2:
                        loadPieExperts(true);
                        break;
                    default:
                        loadRankExperts(true);
                        break;
                }
            }
        });

        // One dialog per view; its confirm callback hands the plan id and status to
        // confirmPurchase.
        payHelper = new BettingDialog(getActivity());
        payHelper.setBettingCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onBetConfirm(String id, String status) {
                confirmPurchase(id, status);
            }
        });

        // A logged-out user goes to LoginActivity. A logged-in user opens the details at once when
        // the price string is exactly "0.0" or "0.00" or the name argument equals the user's name,
        // with type 0 for status "-201" and 6 otherwise. Any other price, such as "0" or "5.00",
        // goes through purchaseScheme.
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
