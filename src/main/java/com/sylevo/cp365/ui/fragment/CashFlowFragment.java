/*
 * Shows paged account flow records, either cash flow or gold records depending on the "type"
 * argument, in a RecyclerView with pull-to-refresh and load-more. Initial load, filter events,
 * pull refresh and load more all call loadPage or loadGoldFlowPage. Both fetch one page off the
 * main thread and append rows to flowItems, inserting a year header row whenever the year changes.
 * FlowAdapter shares that list and reads one item type code, 17 for cash or 21 for gold, to cast
 * and bind rows. Fresh loads reset pageNumber and lastDate, and a filter event sets flowType for
 * later loads.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.net.response.DataResponse;
import com.sylevo.net.response.FlowPageResponse;
import com.sylevo.caibo.activity.CashInfoDetailActivity;
import com.sylevo.cp365.caibodata.GoldFlow;
import com.sylevo.cp365.customview.FilterPopup;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.IntentHelper;
import com.sylevo.cp365.model.FlowFilterEvent;
import com.sylevo.cp365.ui.activity.CashFlowActivity;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CashFlowFragment extends BaseFragment {

    @BindView(R.id.ptrFrame)
    PtrFrameLayout ptrFrameLayout;

    /**
     * Rows requested per page; a page that returns fewer rows than this hides the load-more
     * footer.
     */
    int pageSize = 10;

    /**
     * One-based number of the next page to request. It advances after each applied response and is
     * reset to 1 before every replacing load.
     */
    int pageNumber = 1;

    CashFlowFragment.FlowAdapter adapter;
    /**
     * Raw list shared by reference with the adapter. It holds CashInfoItem rows for cash records
     * or IntegralListBean rows for gold records, as chosen by recordType.
     */
    List flowItems;
    LoadMoreController loadMoreHelper;

    FilterPopup filterPopup;

    /**
     * Filter code sent with each request. Load more and pull refresh reuse it, so paging stays
     * within the chosen filter.
     */
    String flowType = "0";
    /**
     * "1" selects gold records and any other value selects cash flow; it is read from the
     * arguments in onCreate.
     */
    String recordType = "";

    /**
     * Year of the last row appended. It is kept across appended pages, so a page that continues
     * the same year adds no second header, and it is cleared before each fresh load.
     */
    String lastDate = "";

    /**
     * Fetches page pageNumber of cash flow for the given type and renders it on the main thread;
     * append false replaces the list and true adds to it. Errors go to ErrorConsumer and leave
     * both the list and the page number unchanged.
     */
    private void loadPage(final boolean append, String type) {
        mDataManager.getCashFlow(pageSize, pageNumber, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        FlowPageResponse flowPageResponse =
                                FlowPageResponse.parse(apiResponse.header,
                                        apiResponse.body);

                        // The refresh indicator is stopped for every successful response,
                        // including empty ones.
                        ptrFrameLayout.refreshComplete();
                        // The page number advances even when the page is empty.
                        pageNumber += 1;
                        if (!append) flowItems.clear();
                        // On a null or empty page the footer is hidden and the adapter is
                        // notified, so a cleared list is shown as empty.
                        if (flowPageResponse.items != null && flowPageResponse.items.size() > 0) {
                            for (int i = 0; i < flowPageResponse.items.size(); i++) {
                                Log.i("cashflow", flowPageResponse.items.get(i).time);
                                FlowPageResponse.CashInfoItem cashPaperItem = flowPageResponse.items.get(i);

                                // time is split at the space and then at "-", so the first field
                                // of the date part is the year. Two items from the same year on
                                // one page give a single header; an item from a new year first
                                // adds a synthetic title row whose time holds only that year.
                                String[] strArr = cashPaperItem.time.split(" ");
                                String[] strss = strArr[0].split("-");
                                String newItem = strss[0];

                                // insert a year header row whenever the year changes
                                if (!lastDate.equals(newItem)) {
                                    FlowPageResponse.CashInfoItem item = new FlowPageResponse.CashInfoItem();
                                    item.setTitle(true);
                                    item.time = newItem;
                                    flowItems.add(item);
                                    lastDate = newItem;

                                }

                                flowItems.add(cashPaperItem);


                            }
                            // A full page of 10 rows keeps the footer so more can be loaded, while
                            // 7 rows hides it as the last page.
                            loadMoreHelper.hideFooter(flowPageResponse.items.size() < pageSize);
                            // Set before notifying, so the adapter binds every row as a cash item.
                            adapter.setItemType((byte) 17);
                            adapter.notifyDataSetChanged();
                        } else {
                            loadMoreHelper.hideFooter(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }


    /**
     * Only a non-null response with code "0000" is applied; any other response only ends the
     * refresh indicator and leaves list and page untouched.
     */
    private void loadGoldFlowPage(final boolean append, String type) {

        // Follows the same steps as loadPage, but the ids and paging numbers are sent as strings
        // and the rows are IntegralListBean records bound as item type 21.
        mDataManager.getGoldFlow(getUserId(), getUserName(), pageSize + "", pageNumber + "", type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<GoldFlow>() {
            @Override
            public void accept(GoldFlow goldFlow) {
                ptrFrameLayout.refreshComplete();
                if (goldFlow!=null && "0000".equals(goldFlow.getCode())){
                    pageNumber += 1;
                    if (!append) flowItems.clear();

                        // An empty integral list still reaches hideFooter below: 0 < 10 hides the
                        // footer, and the adapter is notified of the cleared or unchanged list.
                        for (int i = 0; i < goldFlow.getIntegralList().size(); i++) {
                            Log.i("cashflow", goldFlow.getIntegralList().get(i).getCreate_time());
                            String[] strArr = goldFlow.getIntegralList().get(i).getCreate_time().split(" ");
                            String[] strss = strArr[0].split("-");
                            String newItem = strss[0];

                            GoldFlow.IntegralListBean integralListBean = goldFlow.getIntegralList().get(i);

                            // The year header works as in loadPage, and the header's create_time
                            // holds only the year.
                            if (!lastDate.equals(newItem)) {
                                GoldFlow.IntegralListBean item = new GoldFlow.IntegralListBean();
                                item.setTitle(true);
                                item.setCreate_time(newItem);
                                flowItems.add(item);
                                lastDate = newItem;

                            }

                            flowItems.add(integralListBean);

                        }
                        loadMoreHelper.hideFooter(goldFlow.getIntegralList().size() < pageSize);
                        adapter.setItemType((byte) 21);

                        adapter.notifyDataSetChanged();
                    }
                }
            }, new ErrorConsumer(getActivity()));
    }

    /**
     * Adapter over the fragment's list using one layout for every row. viewType is ignored, and
     * each row hides either its title or its content part. itemType decides how rows are cast and
     * bound.
     */
    static class FlowAdapter extends RecyclerView.Adapter {
        List items;
        Context context;
        byte itemType;

        public FlowAdapter(List<DataResponse.CashPaperItem> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public FlowViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cash_flow_new, parent, false);
            return new FlowViewHolder(view);
        }

        public void setItemType(byte itemType) {
            this.itemType = itemType;
        }

        /**
         * Each branch resets visibility and the click listener, because holders are recycled and
         * may still carry the state of a different row.
         */
        public void bindViewHolder(FlowViewHolder holder, int position) {
            switch (itemType) {
                // cash flow items
                case 17:

                    final FlowPageResponse.CashInfoItem cashInfoItem = (FlowPageResponse.CashInfoItem) items.get(position);
                    if (cashInfoItem.isTitle()) {
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.titleView.setVisibility(View.VISIBLE);
                        // For a header, time already holds just the year, so the split chain
                        // returns it unchanged.
                        holder.titleView.setText(cashInfoItem.time.split(" ")[0].split("-")[0]);
                        holder.itemView.setOnClickListener(null);
                        break;

                    } else {

                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.titleView.setVisibility(View.GONE);

                    }


                    // For typeCode "20" the amount shown is rewardAmount instead of amount.
                    String num = cashInfoItem.amount;
                    if (cashInfoItem.typeCode.equals("20")) {
                        num = cashInfoItem.rewardAmount;
                    }
                    // Month and day come from the second and third "-" fields of the date part,
                    // and the time of day from the part after the space.
                    holder.dateView.setText(cashInfoItem.time.split(" ")[0].split("-")[1] + "-" + cashInfoItem.time.split(" ")[0].split("-")[2]);
                    holder.timeView.setText(cashInfoItem.time.split(" ")[1]);
                    holder.balanceView.setText("余额" + cashInfoItem.balance + "元");
                    // flowDirection "1" gets a plus sign, "2" a minus sign, and any other value no
                    // sign.
                    if ("1".equals(cashInfoItem.flowDirection)) {
                        holder.moneyView.setText("+" + num + "元");
                    } else if ("2".equals(cashInfoItem.flowDirection)) {
                        holder.moneyView.setText("-" + num + "元");
                    } else {
                        holder.moneyView.setText(num + "元");
                    }

                    // The first matching description wins. A row with one of the first three
                    // descriptions keeps its label and balance text even if rewardAmount is not
                    // "0". Past those, a nonzero rewardAmount marks the row as a reward and
                    // replaces the balance line.
                    String title = cashInfoItem.description;
                    if (title.equals("购买彩票")) {
                        title = "购彩";
                    } else if (title.equals("奖金派送")) {
                        title = "中奖";
                    } else if (title.equals("账户充值")) {
                        title = "充值";
                    } else if (title.equals("奖励账户加款") || !cashInfoItem.rewardAmount.equals("0")) {
                        title = "奖励";
                        holder.balanceView.setText("奖励金额不计入余额");
                    } else if (title.equals("提现成功")) {
                        title = "提现";
                    }


                    holder.purposeView.setText(title);


                    // Rows with these three descriptions open no detail screen. All other rows
                    // pass the item, with type 17, to CashInfoDetailActivity.
                    if (cashInfoItem.description.equals("账户充值") || cashInfoItem.description.equals("提现成功") || cashInfoItem.description.equals("好友充值")) {
                        holder.itemView.setOnClickListener(null);
                    } else {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = CashInfoDetailActivity.createIntent(
                                        context, cashInfoItem, (byte) 17);
                                context.startActivity(intent);
                            }
                        });
                    }
                    break;
                // gold flow items
                case 21:
                    // Gold rows show after_amount and goal_amount as given, with no unit or sign
                    // added, and every non-header row opens the reward details screen.
                    final GoldFlow.IntegralListBean integralListBean = (GoldFlow.IntegralListBean) items.get(position);
                    if (integralListBean.isTitle()) {
                        holder.contentLayout.setVisibility(View.GONE);
                        holder.titleView.setVisibility(View.VISIBLE);
                        // A header's create_time holds only the year, so splitting at the space
                        // returns it whole.
                        holder.titleView.setText(integralListBean.getCreate_time().split(" ")[0]);
                        holder.itemView.setOnClickListener(null);
                        break;

                    } else {

                        holder.contentLayout.setVisibility(View.VISIBLE);
                        holder.titleView.setVisibility(View.GONE);

                    }
                    holder.dateView.setText(integralListBean.getCreate_time().split(" ")[0].split("-")[1] + "-" + integralListBean.getCreate_time().split(" ")[0].split("-")[2]);
                    holder.timeView.setText(integralListBean.getCreate_time().split(" ")[1]);
                    holder.balanceView.setText("余额" + integralListBean.getAfter_amount());

                    holder.moneyView.setText(integralListBean.getGoal_amount());


                    holder.purposeView.setText(integralListBean.getOpt_type3_info());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(IntentHelper.getRewardDetailsIntent(context, integralListBean));
                        }
                    });
                    break;

            }
        }

        @Override
        public int getItemCount() {
            // Reads the list shared with the fragment, so the count follows changes once
            // notifyDataSetChanged is called.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((FlowViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * Holds the row's widgets, each looked up by id once per inflated view.
         */
        static class FlowViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, dateView, timeView, moneyView, balanceView, purposeView;
            RelativeLayout contentLayout;

            public FlowViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title_cash);
                contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                dateView = (TextView) itemView.findViewById(R.id.tv_flow_date);
                timeView = (TextView) itemView.findViewById(R.id.tv_flow_time);
                moneyView = (TextView) itemView.findViewById(R.id.tv_flow_money);
                balanceView = (TextView) itemView.findViewById(R.id.tv_flow_balance);
                purposeView = (TextView) itemView.findViewById(R.id.tv_flow_forwhat);

            }
        }
    }

    /**
     * The "type" argument becomes recordType in onCreate, and "1" shows gold records.
     */
    public static CashFlowFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        CashFlowFragment fragment = new CashFlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * By this point onCreate has read the arguments and onViewCreated has built the list, adapter
     * and load-more controller. The first load, unfiltered with type "0", can therefore render its
     * response.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lastDate = "";
        pageNumber = 1;
        if ("1".equals(recordType)) {//金币记录
            loadGoldFlowPage(false, "0");
        } else {
            loadPage(false, "0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setHasOptionsMenu(true);
    }

    /**
     * getArguments() must be set, as newInstance does; a missing "type" key defaults to "1", which
     * means gold records.
     */
    private void readArguments() {
        recordType = getArguments().getString("type", "1");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu appears only because onCreate called setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_account_flow, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cashflow, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlowFilterEvent event) {
        pageNumber = 1;
        lastDate = "";
        if ("1".equals(recordType)) {//金币记录

            if (event.getFilterType().equals("1")) {
                loadGoldFlowPage(false, "6");
                flowType = "6";

            } else if (event.getFilterType().equals("2")) {
                loadGoldFlowPage(false, "5");
                flowType = "5";

            } else if (event.getFilterType().equals("3")) {
                loadGoldFlowPage(false, "1");
                flowType = "1";
            } else {
                loadGoldFlowPage(false, "0");
                flowType = "0";
            }
        } else {

            if (event.getFilterType().equals("1")) {

                loadPage(false, "1");
                flowType = "1";
            } else if (event.getFilterType().equals("2")) {

                loadPage(false, "2");
                flowType = "2";
            } else {
                loadPage(false, "0");
                flowType = "0";
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the filter popup anchored on the host's toolbar, so the host must
        // be a CashFlowActivity.
        filterPopup.show(((CashFlowActivity) getActivity()).getToolbar());
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run before any load response arrives, since responses write into flowItems and call the
     * adapter and loadMoreHelper created here.
     */
    private void setupViews() {
        flowItems = new ArrayList();
        adapter = new FlowAdapter(flowItems, getActivity());
        setupRefreshHeader(ptrFrameLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // Load more appends the next page under the current filter. doRefresh is left empty
        // because pull refresh goes through the PtrFrameLayout handler below.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                if ("1".equals(recordType)) {//金币记录
                    loadGoldFlowPage(true, flowType);
                } else {
                    loadPage(true, flowType);
                }
            }

            @Override
            public void doRefresh() {
            }
        }, mRecyclerView, adapter);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                lastDate = "";
                pageNumber = 1;
                if ("1".equals(recordType)) {//金币记录
                    loadGoldFlowPage(false, flowType);
                } else {
                    loadPage(false, flowType);
                }


            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Created after onCreate, so recordType is already set when it is passed to the popup.
        filterPopup = new FilterPopup(getActivity(), recordType);
    }
}
