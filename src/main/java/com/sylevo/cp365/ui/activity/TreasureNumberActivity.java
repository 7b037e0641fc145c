/*
 * Lists the current user's treasure numbers for one product issue in a four-column grid, under a
 * header showing title, issue and participation count. Records load in pages of 80 into a list
 * shared by reference with NumberAdapter, which a HeaderFooterAdapter wraps. Pull-to-refresh
 * reloads page 1 and replaces the list, while the load-more controller appends the next page. The
 * page field holds the next page to request and advances only when a response arrives. onCreate
 * reads the intent extras before initComponent, which uses them for the header, and the first load
 * runs after that.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.TreasureNumber;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TreasureNumberActivity extends BaseActivity {

    @BindView(R.id.ptr_treasurenumber)
    PtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;

    NumberAdapter adapter;
    HeaderFooterAdapter headerAdapter;
    TextView titleView2;
    TextView issueView;
    TextView countView;

    LoadMoreController loadMoreHelper;

    /**
     * Same list instance that NumberAdapter displays; loadNumbers clears and appends to it in
     * place.
     */
    List<TreasureNumber.RecordsListEntity> records;
    String issue;
    String productNum;
    String title;
    String subtitle;
    String count;

    /**
     * Next page number for a load-more request.
     */
    int page = 1;


    String userName = "";

    /**
     * Packs five strings under the keys that onCreate reads back.
     */
    public static Intent createIntent(Context context, String issue, String productNumber, String title, String subtitle, String count)
    {
        Intent intent = new Intent(context, TreasureNumberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("issue", issue);
        bundle.putString("productNum", productNumber);
        bundle.putString("title", title);
        bundle.putString("subtitle", subtitle);
        bundle.putString("count", count);

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * Advances page only on success, e.g. loading page 1 sets page to 2, and a load-more then
     * requests 2 and sets 3. A failed load-more leaves page as it was, so the next attempt asks
     * for the same page.
     */
    private void loadNumbers(boolean isMore)
    {
        // A refresh always requests page 1. A load-more requests the next page.
        final int requestPage = isMore ? page : 1;
        // Page size is sent as the text "80" and matches the 80 used below to detect the last
        // page.
        dataService.getTreasureNumbers(productNum, issue, userName, "" + 80, String.valueOf(requestPage)).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TreasureNumber>() {
            @Override
            public void accept(TreasureNumber number) {
                page = requestPage + 1;

                // A refresh empties the list before adding, so the grid shows only the fresh first
                // page.
                if (!isMore) {records.clear();}

                records.addAll(number.getRecordsList());
                // The wrapper is notified rather than NumberAdapter, because the header shifts
                // every position.
                headerAdapter.notifyDataSetChanged();

                // Passes true when the page came back short, e.g. 35 records, meaning no more
                // pages follow; a full page of 80 passes false.
                loadMoreHelper.hideFooter(number.getRecordsList().size() < 80);

            }
        }, new ErrorConsumer(this) {
            // A load failure is shown and ends the refresh, since onComplete does not run after an error.
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                mPtrFrameLayout.refreshComplete();
            }
        }, new Action() {
            @Override
            public void run() {
                // Completion ends the pull-to-refresh animation for both refresh and load-more
                // requests.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    private void initComponent()
    {
        records = new ArrayList<>();


        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Position 0 (the header) and the final position take all four spans; every other
                // cell takes one, giving four numbers per row.
                return (position == 0 || position == (layoutManager.getItemCount()-1)) ? 4 : 1;
            }
        });



        initPtrHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh requests page 1 and replaces the list.
                loadNumbers(false);
            }
        });


        // Inflated against the RecyclerView for layout parameters but not attached; the header
        // adapter adds it.
        View header = LayoutInflater.from(this).inflate(R.layout.header_activity_treasurenumber, mRecyclerView, false);

        titleView2 = (TextView) header.findViewById(R.id.tv_number_title);
        issueView = (TextView) header.findViewById(R.id.tv_issue);
        countView = (TextView) header.findViewById(R.id.tv_number_count);

        adapter = new NumberAdapter(this, records);
        headerAdapter = new HeaderFooterAdapter(adapter);
        headerAdapter.addHeader(header);

        titleView2.setText("参与商品:" + title + " " + subtitle);
        issueView.setText("期号:" + issue);
        String count_full = "我已参加了" + count + "人次，以下是夺宝号码";
        SpannableStringBuilder style = new SpannableStringBuilder(count_full);

        String light = "我已参加了";
        // Colors only the count, e.g. count "12" colors characters 5 to 7, just after the
        // five-character prefix.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#D43C33")), light.length(), light.length()+count.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        countView.setText(style);


        // The controller calls doLoadMore to append the next page; doRefresh is empty because
        // pull-to-refresh goes through the PtrFrameLayout handler instead.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                    loadNumbers(true);
            }

            @Override
            public void doRefresh() {

            }
        }, mRecyclerView, headerAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasurenumber);
        setTitle("夺宝号码");

        issue = getIntent().getExtras().getString("issue", "");
        productNum = getIntent().getExtras().getString("productNum", "");

        // The user name sent with each request comes from the current account.
        userName = CaiboApp.getInstance().getCurrentAccount().userName;

        title = getIntent().getExtras().getString("title", "");
        subtitle = getIntent().getExtras().getString("subtitle", "");
        count = getIntent().getExtras().getString("count", "");

        initComponent();

        // page starts at 1 before the first load.
        page = 1;
        loadNumbers(false);
    }


    /**
     * Single view type; each item shows one record's number. It holds the activity's records list,
     * so changes made by loadNumbers appear once the wrapper is notified.
     */
    static class NumberAdapter extends RecyclerView.Adapter
    {

        Context context;
        List<TreasureNumber.RecordsListEntity> numbers;

        public NumberAdapter(Context context, List<TreasureNumber.RecordsListEntity> numbers)
        {
            this.context = context;
            this.numbers = numbers;
        }

        @Override
        public int getItemCount() {
            return numbers.size();
        }

        /**
         * Helper called by onCreateViewHolder; inflates one grid cell without attaching it.
         */
        public NumberViewHolder createNumberViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_treasurenumber, parent, false);

            return new NumberViewHolder(view);
        }

        /**
         * Requires the item layout's root to be a TextView, since itemView is cast directly.
         */
        public void bindViewHolder(NumberViewHolder holder, int position)
        {
            ((TextView)holder.itemView).setText(numbers.get(position).getNumber());
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((NumberViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createNumberViewHolder(parent, viewType);
        }

        static class NumberViewHolder extends RecyclerView.ViewHolder
        {

            public NumberViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
