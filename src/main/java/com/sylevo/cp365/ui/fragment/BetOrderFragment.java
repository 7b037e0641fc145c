/*
 * Lists the user's lottery orders one page of 20 at a time, with pull-to-refresh and load-more
 * both going through loadOrders. Arguments from buildArgs, read in onCreate, set the lottery
 * types, follow type and exchange flag sent with every list request. loadOrders asks the data
 * manager for either the first page or the next one, then on code "0000" replaces or extends
 * orders and moves page on; a failed reply leaves the list as it was. Tapping a row opens the
 * saved record detail through openOrder, which builds its intent from the same follow type and
 * exchange flag.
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

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.BetOrderList;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.SavedBetRecordInfoActivity;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The 普通预约 page of the bet records: the user's own lottery orders, 20 a page, optionally
 * limited to one lottery (switchLottery, "" for all). An order opens its record detail.
 */
public class BetOrderFragment extends BaseFragment {
    /** Lottery types to list, as the record screen passes them. */
    String types;
    /** "2" own orders, "1" followed plans, "0" plans the user started. */
    String followType;
    /**
     * Set only through switchLottery, so every page loaded after a switch is filtered the same
     * way.
     */
    String lotteryId = "";
    String[] digitLotteryNames;
    String[] footballLotteryNames;
    /**
     * Only BetExChangeFragment puts this argument; elsewhere onCreate leaves it "", which sends no
     * flag and opens details without the exchange mode.
     */
    String changeFlag;

    PtrFrameLayout ptrFrameLayout;
    RecyclerView recyclerView;
    TextView emptyText;
    /**
     * The rows the adapter shows; a refresh clears it, a load-more appends to it.
     */
    final ArrayList<BetOrderList.BetOrder> orders = new ArrayList<>();
    OrderAdapter adapter;
    LoadMoreController loadMoreController;
    /**
     * The next page to request; it only moves after an accepted reply.
     */
    int page = 1;


    /**
     * Shared by the newInstance methods here and in the subclasses; the keys must match what
     * onCreate reads back.
     */
    static Bundle buildArgs(String types, String followType, String userName, String userId, String nickName,
                            String[] digitLotteryNames, String[] footballLotteryNames) {
        Bundle args = new Bundle();
        args.putString("types", types);
        args.putString("followType", followType);
        args.putString("userName", userName);
        args.putString("userId", userId);
        args.putString("nickName", nickName);
        args.putStringArray("digitLotteryNames", digitLotteryNames);
        args.putStringArray("footballLotteryNames", footballLotteryNames);
        return args;
    }

    public static BetOrderFragment newInstance(String types, String followType, String userName, String userId,
                                               String nickName, String[] digitLotteryNames, String[] footballLotteryNames) {
        BetOrderFragment fragment = new BetOrderFragment();
        fragment.setArguments(buildArgs(types, followType, userName, userId, nickName, digitLotteryNames, footballLotteryNames));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, as every newInstance does; missing
        // strings fall back to all types, follow type "2" and no exchange flag.
        Bundle args = getArguments();
        types = args.getString("types", "");
        followType = args.getString("followType", "2");
        digitLotteryNames = args.getStringArray("digitLotteryNames");
        footballLotteryNames = args.getStringArray("footballLotteryNames");
        changeFlag = args.getString("changeFlag", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.game_record_ptr);
        recyclerView = (RecyclerView) view.findViewById(R.id.game_record_list);
        emptyText = (TextView) view.findViewById(R.id.game_record_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderAdapter();
        // Load-more asks for the stored page, refresh restarts from page 1.
        loadMoreController = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadOrders(false);
            }

            @Override
            public void doRefresh() {
                loadOrders(true);
            }
        }, recyclerView, adapter);
        setupRefreshHeader(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // the data manager is injected here, after the view
        super.onActivityCreated(savedInstanceState);
        loadOrders(true);
    }

    /**
     * Lists only the given lottery ("" for all) from the first page.
     */
    public void switchLottery(String lotteryId) {
        // null is stored as "", which lists all lotteries.
        this.lotteryId = lotteryId == null ? "" : lotteryId;
        // Before the view exists only the filter is stored; the first load in onActivityCreated
        // then uses it.
        if (recyclerView != null) {
            loadOrders(true);
        }
    }

    void loadOrders(final boolean refresh) {
        // A refresh always asks for page 1, whatever page has been reached.
        final int requestPage = refresh ? 1 : page;
        mDataManager.getBetOrderList(getUserName(), types, followType, lotteryId, changeFlag, requestPage, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BetOrderList>() {
                    @Override
                    public void accept(BetOrderList list) {
                        // The pull-to-refresh header is released on every reply, accepted or not.
                        ptrFrameLayout.refreshComplete();
                        // A null reply or any code other than "0000" leaves orders and page
                        // untouched; only a non-null reply shows its message.
                        if (list == null || !"0000".equals(list.code)) {
                            if (list != null) {
                                showToast(list.message);
                            }
                            return;
                        }
                        if (refresh) {
                            orders.clear();
                        }
                        // Counted from the page just asked for: after a refresh page becomes 2,
                        // after loading page 3 it becomes 4.
                        page = requestPage + 1;
                        List<BetOrderList.BetOrder> data = list.data == null ? new ArrayList<BetOrderList.BetOrder>() : list.data;
                        orders.addAll(data);
                        // Fewer than 20 rows means the last page was reached, so the load-more
                        // footer is hidden; exactly 20 keeps it, and the next load may return
                        // none.
                        loadMoreController.hideFooter(data.size() < 20);
                        adapter.notifyDataSetChanged();
                        // The empty note looks at the whole list, so a short last page over
                        // earlier rows keeps it hidden.
                        emptyText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    void openOrder(BetOrderList.BetOrder order) {
        // every order opens under its order number, as BetRecordNewActivity opens one: an own order ("2") as a plain plan,
        // a follow plan with its follow type (a started one, "0", also with its follow list)
        boolean own = "2".equals(followType);
        // "HAVEORDERID" with an empty second id opens the record by its order numbers; the
        // exchange mode is on only when changeFlag is "1".
        startActivity(SavedBetRecordInfoActivity.createFollowIntentWithChange(getActivity(), order.projectNumber,
                order.longProjectNumber, order.lotteryId, "", getUserName(), order.status, "HAVEORDERID", own ? "" : followType,
                "1".equals(changeFlag)));
    }

    class OrderAdapter extends RecyclerView.Adapter<OrderHolder> {
        @Override
        public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_order, parent, false));
        }

        @Override
        public void onBindViewHolder(OrderHolder holder, int position) {
            final BetOrderList.BetOrder order = orders.get(position);
            // The issue part is left out when the order has no issue.
            holder.nameText.setText(order.lotteryName + (order.issue == null ? "" : " 第" + order.issue + "期"));
            holder.timeText.setText(order.createTime);
            holder.amountText.setText(order.amount + "元");
            // the state in words, as the record's detail names it: 0 waiting, 1 lost, else won
            holder.statusText.setText("0".equals(order.status) ? "等待开奖" : "1".equals(order.status) ? "未中奖" : "已中奖");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrder(order);
                }
            });
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView timeText;
        TextView amountText;
        TextView statusText;

        OrderHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.bet_order_name);
            timeText = (TextView) itemView.findViewById(R.id.bet_order_time);
            amountText = (TextView) itemView.findViewById(R.id.bet_order_amount);
            statusText = (TextView) itemView.findViewById(R.id.bet_order_status);
        }
    }
}
