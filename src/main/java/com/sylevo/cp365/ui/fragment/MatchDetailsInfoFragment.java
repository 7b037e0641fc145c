/*
 * Shows a paged feed for one match that mixes news, "pan" and expert rows, and runs the flow for
 * buying an expert's plan. `loadInfoTowers` fetches 20 rows per page into `infoTowers`, a list
 * shared with `InfoTowerAdapter`. It is started when the activity is created, by pull-to-refresh,
 * and by `LoadMoreController`. Tapping an expert row's price either opens the plan directly or
 * goes through `buyProject`. That call may run `checkChangeStatus`, then shows a `BettingDialog`
 * whose pay callback calls `payWithBalance`. A scroll listener keeps the date header in line with
 * the first visible row.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.InfoTowerExpertItemBinding;
import com.sylevo.caibo.databinding.MatchDetailsInfoFragmentBinding;
import com.sylevo.caibo.databinding.NewsItemBinding;
import com.sylevo.caibo.databinding.PanItemBinding;
import com.sylevo.cp365.caibodata.InfoTowerData;
import com.sylevo.cp365.caibodata.InfoTowerData.InfoTowerBean;
import com.sylevo.cp365.customview.TimelineDecoration;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.CrazyInfoDetailsActivity;
import com.sylevo.cp365.ui.activity.CrazyWriteCommentActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.RechargeActivity;
import com.sylevo.cp365.ui.activity.SportCompetitionSchemeActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.callback.DialogCallback;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.valrovo.expert.data.BasketballSpCheck;
import com.valrovo.expert.data.BuyProjectBean;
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
import java.util.List;

public class MatchDetailsInfoFragment extends BaseFragment {

    MatchDetailsInfoFragmentBinding binding;

    String matchId;


    /**
     * Compared with "204" and "201" in `openBettingScheme` and `buyProject`; with this default
     * value neither matches, so `from` stays 0 and `buyProject` shows the dialog directly.
     */
    public String betType = "-201";
    private BettingDialog buyDialog;
    InfoTowerAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows after `notifyDataSetChanged`.
     */
    List<InfoTowerBean> infoTowers = new ArrayList<>();
    LoadMoreController loadMoreHelper;
    /**
     * Next page to request on load-more; it is only set after a successful load, so it stays 0
     * until the first refresh succeeds.
     */
    int page;

    /**
     * 检测方案赔率是否有变，并按检测结果打开购买对话框
     */
    private void checkChangeStatus(final String planId, final String price) {
        // A "0000" result code with change status "0" opens the buy dialog with the flag false,
        // and "1" opens it with the flag true. Any other status does nothing, while a non-"0000"
        // code shows the server's description as a toast. The plan type is always passed as "204".
        ExpertHttpManager.getInstance()
                .checkPlanSpChange(planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BasketballSpCheck>() {
                    @Override
                    public void accept(BasketballSpCheck basketballSp) {
                        if (basketballSp != null) {
                            if ("0000".equals(basketballSp.getResultCode())) {
                                if ("0".equals(basketballSp.getResult().getChangeStatus())) {
                                    buyDialog.showBuyDialog(planId, price, "204", false);
                                } else if ("1".equals(basketballSp.getResult().getChangeStatus())) {
                                    buyDialog.showBuyDialog(planId, price, "204", true);
                                }
                            } else {
                                showToast(basketballSp.getResultDesc());
                            }
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * After `verifyIsBuyPlan` returns, result code "0000" opens the plan at once. Code "0400"
     * leads to payment, where "204" plans are checked by `checkChangeStatus` first and other types
     * show the buy dialog directly. Any other code, or a failed outer result code, does nothing
     * visible.
     */
    private void buyProject(final String planId, final String price, final String betType) {
        ExpertHttpManager.getInstance()
                .verifyIsBuyPlan(getUserName(), planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean buyProjectBean) {
                        if (buyProjectBean != null && "0000".equals(buyProjectBean.getResultCode())) {
                        if ("0000".equals(buyProjectBean.getResult().getCode())) {
                            openBettingScheme(planId);
                        } else if ("0400".equals(buyProjectBean.getResult().getCode())) {
                            if ("204".equals(betType)) {
                                checkChangeStatus(planId, price);
                            } else {
                                buyDialog.showBuyDialog(planId, price, betType, false);
                            }
                        }
                    }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    private void openBettingScheme(String planId) {

        // Maps the fragment's `betType` to the `from` value for the scheme screen: "204" gives 7,
        // "201" gives 6, and anything else, such as the default "-201", gives 0.
        int from = 0;
        if ("204".equals(betType)) {
            from = 7;
        } else if ("201".equals(betType)) {
            from = 6;
        }

        startActivity(
                SchemeDetailsBettingActivity.createIntent(
                        getActivity(),
                        planId,
                        from
                )
        );
    }

    /**
     * Sends the purchase with the app version and price. Code "0000" opens the plan and closes the
     * dialog. Code "0301" asks whether to go to recharge. Other codes toast the server's info
     * text.
     */
    private void payWithBalance(final String planId, String price) {
        ExpertHttpManager.getInstance()
                .buyPlan(getUserName(), planId, ExpertHelper.getAppVersion((Context) getActivity()), price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BuyProjectBean>() {
                    @Override
                    public void accept(BuyProjectBean buyProjectBean) {
                        if (buyProjectBean != null && "0000".equals(buyProjectBean.getResultCode())) {
                        if ("0000".equals(buyProjectBean.getResult().getCode())) {
                            openBettingScheme(planId);
                            buyDialog.dismissDialog();
                        } else if ("0301".equals(buyProjectBean.getResult().getCode())) {
                            showConfirmDialog("可用额度不足，请为您的账户充值",
                                    getString(R.string.common_tips),
                                    new DialogCallback() {
                                        @Override
                                        public void onResult(int which) {
                                            // Only `which == 1` opens the recharge screen; any
                                            // other choice just closes the prompt.
                                            if (which == 1) {
                                                startActivity(
                                                        new Intent(
                                                                getActivity(),
                                                                RechargeActivity.class
                                                        )
                                                );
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

    public static MatchDetailsInfoFragment newInstance(String matchId) {

        Bundle args = new Bundle();
        args.putString("matchid", matchId);
        MatchDetailsInfoFragment fragment = new MatchDetailsInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void loadInfoTowers(final boolean refresh) {
        // A refresh always requests page 1; load-more uses `page`. For example, a refresh loads
        // page 1 and sets `page` to 2, then the next load-more asks for page 2 and sets it to 3.
        final int requestPage = refresh ? 1 : page;
        mDataManager.getInfoTowers(matchId, requestPage, 20)
                .compose(this.<InfoTowerData>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<InfoTowerData>() {
                    @Override
                    public void accept(InfoTowerData infoTowerData) {
                        // Stops the pull-to-refresh indicator on any response, even one with a
                        // non-"0000" code.
                        binding.ptrFrameLayout.refreshComplete();
                        if (infoTowerData != null && infoTowerData.getCode().equals("0000")) {
                            if (refresh) {
                                // Only a refresh clears the list, so load-more appends after the
                                // existing rows.
                                infoTowers.clear();
                            }
                            infoTowers.addAll(infoTowerData.getData());
                            page = requestPage + 1;
                            // A short page marks the end: 12 rows gives true and hides the footer,
                            // while exactly 20 keeps it for another load.
                            loadMoreHelper.hideFooter(infoTowerData.getData().size() < 20);
                            adapter.notifyDataSetChanged();
                            if (infoTowerData.getData().size()>0) {
                                // Sets the date header from the first row of this batch; the
                                // scroll listener changes it afterwards.
                                binding.infoDate.setText(infoTowerData.getData().get(0).getShow_day());
                            }
                        }

                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // A failed load-more puts the footer into a retry state, while a failed
                        // refresh only stops the pull indicator and keeps the current rows.
                        if (!refresh) {
                            loadMoreHelper.showRetryState();
                        } else {
                            binding.ptrFrameLayout.refreshComplete();
                        }
                    }
                }
                );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is a refresh, so it requests page 1 whatever `page` holds.
        loadInfoTowers(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchId = getArguments().getString("matchid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_matchdetailsinfo, container, false);

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pull handler, dialog, adapter and load-more controller are all built here because
        // they need the binding inflated in `onCreateView`.
        setupRefreshHeader(binding.ptrFrameLayout);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadInfoTowers(true);
            }
        });
        buyDialog = new BettingDialog(getActivity());
        // Final step of the buy flow: the dialog shown by `buyProject` or `checkChangeStatus`
        // reports the chosen plan and price here.
        buyDialog.setBettingCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onPay(String planId, String price) {
                payWithBalance(planId, price);
            }
        });

        adapter = new InfoTowerAdapter(infoTowers, new InfoTowerAdapter.InfoTowerListener() {
            @Override
            public void onCompetitionClick() {
                startActivity(SportCompetitionSchemeActivity.createIntent(getActivity(),matchId,""));
            }
            @Override
            public void onExpertItemClick(InfoTowerData.InfoTowerBean bean) {
                if(isLogin()){
                    // Free plans, whose sale money is the string "0.0" or "0.00", and plans by the
                    // current user open without payment. The comparison is textual, so a value
                    // such as "0" goes to the buy path.
                    if("0.0".equals(bean.getSale_money()) || "0.00".equals(bean.getSale_money()) || bean.getExpert_name().equals(getUserName())){
                        openBettingScheme(bean.getExpert_id());
                    }else {
                        // Converting through `Double.valueOf` reformats the price, so "10" becomes
                        // "10.0" and "8.50" becomes "8.5".
                        buyProject(bean.getExpert_id(),""+Double.valueOf(bean.getSale_money()),betType);
                    }

                }else {
                    startActivity(new Intent(
                            getActivity(),
                            LoginActivity.class
                    ));
                }
            }

            @Override
            public void onCommentClick(String postId) {
                if (CaiboApp.getInstance().hasCurrentAccount()) {
                    startActivity(
                            CrazyWriteCommentActivity.createIntent(
                                    getActivity(),
                                    postId
                            )
                    );
                    // Passing 0 for both animations opens the comment screen without a transition
                    // animation.
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    startActivity(new Intent(
                            getActivity(),
                            LoginActivity.class
                    ));
                }
            }
        });

        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadInfoTowers(false);
            }

            @Override
            public void doRefresh() {
                loadInfoTowers(true);
            }
        }, binding.recyclerView, adapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager)  binding.recyclerView.getLayoutManager();
                int itemPosition = mLayoutManager.findFirstVisibleItemPosition();
                // `findFirstVisibleItemPosition` returns -1 when nothing is visible, and a
                // position may lie past the data rows, so both are checked before indexing.
                if (itemPosition >= 0 && infoTowers.size() > itemPosition) {
                    binding.infoDate.setText(infoTowers.get(itemPosition).getShow_day());
                }

            }
        });
        TimelineDecoration decoration = new TimelineDecoration();
        binding.recyclerView.addItemDecoration(decoration);
    }

    /**
     * Maps each row's string type to one of three view types and binds the matching layout. Clicks
     * are sent back to the fragment through `InfoTowerListener`, which the fragment implements for
     * login checks and the buy flow.
     */
    static class InfoTowerAdapter extends RecyclerView.Adapter{
        public interface InfoTowerListener{
            void onCompetitionClick();
            void onExpertItemClick(InfoTowerBean bean);
            void onCommentClick(String id);
        }
        List<InfoTowerBean> items;
        InfoTowerListener listener;
        public InfoTowerAdapter( List<InfoTowerBean> items, InfoTowerListener listener){
            this.items = items;
            this.listener = listener;
        }



        /**
         * These holder types are obtained through the static `create` with a layout in
         * `onCreateViewHolder`; their constructors are not used for that.
         */
        static class NewsViewHolder extends BindingViewHolder<NewsItemBinding> {
            protected NewsViewHolder() {
                super(null);
            }
        }
        static class PanViewHolder extends BindingViewHolder<PanItemBinding> {
            protected PanViewHolder() {
                super(null);
            }
        }
        static class ExpertViewHolder extends BindingViewHolder<InfoTowerExpertItemBinding> {
            protected ExpertViewHolder() {
                super(null);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            // Type "1" is news and "2" is pan; every other value, unknown ones included, is shown
            // as an expert row.
            switch (items.get(position).getType()){
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
                default:
                    type = 3;
                    break;
            }
            return type;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            InfoTowerBean  bean =  this.items.get(position);
            // Re-derives the view type from the same mapping that `onCreateViewHolder` used, so
            // each cast below matches the holder built for that type.
            switch (getItemViewType(position)){
                case 1:
                    BindingViewHolder<NewsItemBinding> newsViewHolder = (BindingViewHolder<NewsItemBinding>) holder;
                    newsViewHolder.binding.setInfoTowerBean(bean);
                    // Listeners are set on every bind because holders are recycled; each new
                    // listener captures the current row's `bean`.
                    newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.getContext().startActivity(CrazyInfoDetailsActivity.createIntent(v.getContext(),
                                    bean.getPostId()));
                        }
                    });

                    break;
                case 2:
                    BindingViewHolder<PanItemBinding> panViewHolder = (BindingViewHolder<PanItemBinding>) holder;
                    panViewHolder.binding.setInfoTowerBean(bean);
                    // The comment area forwards to the listener, which checks for a logged-in
                    // account before opening the comment screen.
                    panViewHolder.binding.commentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onCommentClick(bean.getPostId());
                            }
                        }
                    });
                    panViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.getContext().startActivity(CrazyInfoDetailsActivity.createIntent(v.getContext(),
                                    bean.getPostId()));
                        }
                    });
                    ImageLoader.loadImage(
                            panViewHolder.itemView.getContext(),
                            bean.getHot_url(),
                            panViewHolder.binding.hotImage,
                            -1, -1);
                    break;
                case 3:
                    BindingViewHolder<InfoTowerExpertItemBinding> expertViewHolder = (BindingViewHolder<InfoTowerExpertItemBinding>)holder;
                    expertViewHolder.binding.setInfoTowerBean(bean);
                    // Only the price view starts the buy flow; tapping elsewhere on an expert row
                    // starts nothing.
                    expertViewHolder.binding.saleMoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onExpertItemClick(bean);
                            }
                        }
                    });
                    expertViewHolder.binding.moreRecommend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCompetitionClick();
                            }
                        }
                    });
                    // Loads at most the first three expert photos into three fixed slots; for
                    // example, two URLs fill slots one and two and leave the third untouched.
                    if (bean.getExperts_url() != null) {
                        if (bean.getExperts_url().size() > 0) {
                            ImageLoader.loadImage(
                                    holder.itemView.getContext(),
                                    bean.getExperts_url().get(0),
                                    expertViewHolder.binding.expertPhoto1,
                                    -1, -1
                            );
                        }
                        if (bean.getExperts_url().size() > 1) {
                            ImageLoader.loadImage(
                                    holder.itemView.getContext(),
                                    bean.getExperts_url().get(1),
                                    expertViewHolder.binding.expertPhoto2,
                                    -1, -1
                            );
                        }
                        if (bean.getExperts_url().size() > 2) {
                            ImageLoader.loadImage(
                                    holder.itemView.getContext(),
                                    bean.getExperts_url().get(2),
                                    expertViewHolder.binding.expertPhoto3,
                                    -1, -1
                            );
                        }
                    }
                    ImageLoader.loadImage(
                            holder.itemView.getContext(),
                            bean.getExpert_url(),
                            expertViewHolder.binding.expertHeader,
                            -1, -1
                    );
                    break;
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BindingViewHolder holder = null;
            switch (viewType){
                case 1:
                    holder = NewsViewHolder.create(parent, R.layout.item_infotower_news);
                    break;
                case 2:
                    holder = PanViewHolder.create(parent, R.layout.item_infotower_pan);
                    break;
                // The default case also covers type 3, matching the default in `getItemViewType`.
                default:
                    holder = ExpertViewHolder.create(parent,R.layout.item_infotower_expert);
                    break;
            }
            return holder;
        }
    }
}
