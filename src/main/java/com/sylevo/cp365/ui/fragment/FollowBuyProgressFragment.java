/*
 * Shows the follow-buy progress for one order as a paged list. A header above the list shows
 * commission, follower count, follow amount and the last refresh time. Pull-to-refresh and the
 * load-more footer both call `loadProgress` through one listener, which fetches 20 rows per page.
 * A refresh replaces `progressList`, a load-more appends to it, and the adapter reads that same
 * list. The page counter advances only on a good reply. `newInstance` must be used so that
 * `onCreate` finds the order id argument.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.FollowBuyProgressData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public class FollowBuyProgressFragment extends BaseFragment {
    /**
     * Read from the `"ORDERID"` argument in `onCreate`, falling back to an empty string when that
     * key is absent.
     */
    String orderId;
    /**
     * 1-based next page for a load-more. A refresh requests page 1, and a good reply sets this to
     * the page after the one it loaded.
     */
    int pageIndex;
    @BindView(R.id.followbuyer_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    FollowBuyProgressAdapter adapter;
    TextView refreshTimeText;
    TextView followCountText;
    LoadMoreController loadMoreController;
    TextView followMoneyText;
    TextView commissionText;
    TextView questionMarkView;
    /**
     * Passed by reference to `FollowBuyProgressAdapter`, which stores it as is, so changes here
     * are what the adapter shows after a notify.
     */
    List<FollowBuyProgressData.ProgressData.ProgressBean> progressList = new ArrayList<>();

    public static FollowBuyProgressFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        // Only place the `"ORDERID"` argument is written. `onCreate` reads it back under the same
        // key.
        args.putString("ORDERID", orderId);
        FollowBuyProgressFragment fragment = new FollowBuyProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load runs as a refresh, which leaves `pageIndex` at 2 after a good reply. A
        // load-more relies on that, because the default 0 would ask for a start of (0 - 1) * 20 +
        // 1 = -19.
        loadProgress(true);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getArguments().getString("ORDERID", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followbuyerlist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshHeader(mPtrFrameLayout);
        // The pull gesture goes through the same listener as the load-more controller, so both
        // refresh paths share `loadProgress(true)`.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMoreListener.doRefresh();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FollowBuyProgressAdapter(progressList);
        // The header and footer are added to this wrapper, not to the inner adapter, so the inner
        // adapter's positions cover only the progress rows.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.followbuyprogress_header, mRecyclerView, false);
        commissionText = ButterKnife.findById(headerView, R.id.followbuyprogress_header_tv_followcommission);
        followCountText = ButterKnife.findById(headerView, R.id.followbuyprogress_header_tv_followcount);
        followMoneyText = ButterKnife.findById(headerView, R.id.followbuyprogress_header_tv_followmoney);
        refreshTimeText = ButterKnife.findById(headerView, R.id.followbuyprogress_header_tv_refreshtime);
        questionMarkView = ButterKnife.findById(headerView, R.id.followcommission_questionmark);
        questionMarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explains that the commission shown is an estimate based on each follower's
                // expected prize and may differ once the ticket is issued.
                showAlertDialog("预计佣金根据每个跟单者预计奖金估算,店主实际出票时,赔率会有变化,可能存在误差", "说明");
            }
        });
        headerFooterAdapter.addHeader(headerView);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.followbuyprogress_footer, mRecyclerView, false);
        headerFooterAdapter.addFooter(footerView);
        // The controller is built last, after the header and footer are attached to the wrapper it
        // receives.
        loadMoreController = new LoadMoreController(loadMoreListener, mRecyclerView, headerFooterAdapter);
    }

    /**
     * Initialized in a field initializer, so it already exists when `onViewCreated` wires it to
     * the pull handler and the controller.
     */
    LoadMoreController.LoadMoreListener loadMoreListener = new LoadMoreController.LoadMoreListener() {
        @Override
        public void doRefresh() {
            loadProgress(true);
        }

        @Override
        public void doLoadMore() {
            loadProgress(false);
        }
    };

    /**
     * Page offsets are 1-based. With page 3 the request starts at (3 - 1) * 20 + 1 = 41 and
     * asks for 20 rows, covering rows 41 to 60.
     */
    public void loadProgress(final boolean refresh) {
        // A refresh always restarts at page 1 whatever `pageIndex` holds, and a load-more asks for
        // the stored next page.
        final int requestPage = refresh ? 1 : pageIndex;
        mDataManager.getFollowBuyProgress(orderId, (requestPage - 1) * 20 + 1, 20)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<FollowBuyProgressData>() {
                    @Override
                    public void accept(FollowBuyProgressData result) {
                        if (result != null) {
                            // A non-`"0000"` code shows the server message. A `"0000"` reply with
                            // no data changes nothing.
                            if (result.getCode().equals("0000")) {
                                if (result.getData() != null) {
                                    // Advanced only here. After a refresh it becomes 2, and a
                                    // load-more of page 2 then makes it 3. A failed load-more
                                    // leaves it unchanged, so a retry asks for the same page.
                                    pageIndex = requestPage + 1;
                                    if (refresh) {
                                        // Old rows are removed only once a refresh has succeeded,
                                        // so a failed refresh keeps the previous list on screen.
                                        progressList.clear();
                                    }
                                    FollowBuyProgressData.ProgressData data = result.getData();
                                    commissionText.setText(data.getCommission_amount());
                                    followCountText.setText(data.getFollow_number());
                                    followMoneyText.setText(data.getFollow_amount());
                                    DateTime now = DateTime.now();
                                    // Fields are joined without zero padding, so five past nine
                                    // shows as `"9:5"`.
                                    refreshTimeText.setText(now.getYear() + "." + now.getMonthOfYear() + "." + now.getDayOfMonth() + " " + now.getHourOfDay() + ":" + now.getMinuteOfHour());
                                    progressList.addAll(data.getList());
                                    adapter.notifyDataSetChanged();
                                    // The footer call follows whether the page was short. A reply
                                    // of 13 rows passes true and a full 20 rows pass false.
                                    loadMoreController.hideFooter(data.getList().size() < 20);
                                }
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Only a failed load-more is flagged to the controller. The pull header is
                        // released in either case.
                        mPtrFrameLayout.refreshComplete();
                        if (!refresh) {
                            loadMoreController.showRetryState();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Releases the pull header when the stream completes, including after a
                        // reply whose code was not `"0000"`.
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Static, so it holds no reference to the fragment. Its only state is the shared list passed
     * in.
     */
    static class FollowBuyProgressAdapter extends RecyclerView.Adapter {
        List<FollowBuyProgressData.ProgressData.ProgressBean> progressBeans;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because `createHolder` returns a `ProgressHolder` for every view
            // type.
            bindHolder((ProgressHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return progressBeans.size();
        }

        public FollowBuyProgressAdapter(List<FollowBuyProgressData.ProgressData.ProgressBean> progressBeans) {
            this.progressBeans = progressBeans;
        }

        public ProgressHolder createHolder(ViewGroup parent, int viewType) {
            return new
                    ProgressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_followbuyprogress, parent, false));
        }

        public void bindHolder(ProgressHolder holder, int position) {
            FollowBuyProgressData.ProgressData.ProgressBean progressBean = progressBeans.get(position);
            holder.tv_commission.setText(progressBean.getCommission_amount());
            holder.tv_nickname.setText(progressBean.getNick_name());
            holder.tv_no.setText(progressBean.getCurr());
            holder.tv_time.setText(progressBean.getRev_time());
            // Only the last row hides its divider. The else branch is needed because a rebound
            // holder keeps the visibility it had before. After an append, the old last row gets
            // its divider back when `notifyDataSetChanged` rebinds it.
            if (position == progressBeans.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        static class ProgressHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.followbuyprogress_item_tv_commission)
            TextView tv_commission;
            @BindView(R.id.followbuyprogress_item_tv_nickname)
            TextView tv_nickname;
            @BindView(R.id.followbuyprogress_item_tv_no)
            TextView tv_no;
            @BindView(R.id.followbuyprogress_item_tv_time)
            TextView tv_time;
            @BindView(R.id.followbuyprogress_item_divider)
            View divider;

            public ProgressHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields from the row view. Each must exist in
                // `item_followbuyprogress`, or binding fails.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
