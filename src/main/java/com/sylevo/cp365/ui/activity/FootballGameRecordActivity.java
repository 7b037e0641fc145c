/*
 * Shows the user's football betting records in a list, loaded 20 per page and grouped under date
 * header rows. Pull-to-refresh, the load-more controller and the first load in onCreate all go
 * through loadRecords, which fetches on an IO thread and handles the result on the main thread. A
 * successful response resets the list on refresh, advances page, and passes the data to
 * appendRecords, which inserts a header item before each new date. The adapter shares the
 * activity's records list, so these appends show up once notifyDataSetChanged runs.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.caibo.activity.FootballGameDetailActivity;
import com.sylevo.cp365.caibodata.FootballGameRecordData;
import com.sylevo.cp365.caibodata.FootballGameRecordData.RecordBean;
import com.sylevo.cp365.error.ErrorConsumer;
import com.zentarex.common.DateUtil;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 足彩战绩
 */
public class FootballGameRecordActivity extends BaseActivity {

    @BindView(R.id.footballgame_ptrframe)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * Mixed list of header items (isTitle true) and real records; the adapter holds this same
     * instance.
     */
    ArrayList<FootballGameRecordData.RecordBean> records = new ArrayList<>();
    FootballGameRecordAdapter adapter;
    LoadMoreController refreshLoader;
    /**
     * Day key of the last appended item; it persists across pages so a page continuing the same
     * day adds no second header, and a refresh resets it so the first row gets one.
     */
    String lastDate = "";
    /**
     * The next page to request. A refresh requests page 1, and it changes only after a successful
     * response.
     */
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footballgamerecord);
        setTitle("竞猜记录");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ColorItemDecoration colorItemDecoration = new ColorItemDecoration(this, 0);
        colorItemDecoration.setDividerColor(R.color.footballgame_divider);
        mRecyclerView.addItemDecoration(colorItemDecoration);
        adapter = new FootballGameRecordAdapter(records);
        refreshLoader = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadRecords(false);
            }

            @Override
            public void doRefresh() {
                loadRecords(true);
            }
        }, mRecyclerView, adapter);

        initPtrHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRecords(true);
            }
        });
        // Initial load of page 1, through the same path as a pull refresh.
        loadRecords(true);


    }

    public void loadRecords(final boolean refresh){
        // A refresh always asks for page 1; load-more asks for page, which is 2 after a successful
        // first page.
        final int requestPage = refresh ? 1 : page;
        CrazyApi.getFootballGameRecords(getUserName(), requestPage, 20, "201")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<FootballGameRecordData>() {

                    @Override
                    public void accept(FootballGameRecordData footballGameRecordData) {
                        if(refresh) {
                            records.clear();
                            lastDate = "";
                        }
                        page = requestPage + 1;
                        appendRecords(footballGameRecordData.getData());
                        // A short page means no more data: for example 13 items is under 20, so
                        // the footer is hidden, while a full page of 20 keeps it.
                        refreshLoader.hideFooter(footballGameRecordData.getData().size()<20);
                        adapter.notifyDataSetChanged();
                        mPtrFrameLayout.refreshComplete();
                    }
                },new ErrorConsumer(this){

                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // Stops the pull header on failure too; page is unchanged, so a retry
                        // requests the same page.
                        mPtrFrameLayout.refreshComplete();
                    }
                });
    }

    public void appendRecords(List<FootballGameRecordData.RecordBean> records){
        for(RecordBean record : records){
            String date = record.getCreate_time();
            // For a time such as yyyy-MM-dd HH:mm:ss, characters 5 to 9 give MM-dd as the group
            // key; strings of 10 characters or fewer are used whole.
            if(date.length()>10) date = date.substring(5,10);
            // a header item starts each new date group
            if(!date.equals(lastDate)){
                RecordBean head = new RecordBean();
                head.isTitle = true;
                head.setTitle(date);
                // Element 1 of the array DateUtil.parseDateWeek returns for the full create time
                // is stored as the header's week text.
                head.week = DateUtil.parseDateWeek(record.getCreate_time())[1];
                this.records.add(head);
            }
            lastDate = date;
            this.records.add(record);
        }
    }

    static class FootballGameRecordAdapter extends RecyclerView.Adapter{

        ArrayList<RecordBean> records = new ArrayList<>();

        public FootballGameRecordAdapter(ArrayList<RecordBean> records) {
            // Keeps the caller's list rather than a copy, so the initializer's list is discarded
            // and appends made by the activity reach the adapter directly.
            this.records = records;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Each row layout holds both a title part and a content part; the item's isTitle flag
         * decides which one is visible, since the adapter uses a single view type.
         */
        public void bindHolder(RecordHolder holder, int position) {
            final RecordBean record = records.get(position);
            if(record.isTitle){
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.rl_content.setVisibility(View.GONE);
                holder.tv_date.setText(record.getTitle());
                holder.tv_weak.setText(record.week);
            }else{
                holder.ll_title.setVisibility(View.GONE);
                holder.rl_content.setVisibility(View.VISIBLE);
                holder.tv_betmoney.setText(record.getAmount()+"金币");
                holder.tv_lotteryName.setText(record.getTitle());
                holder.tv_projectstate.setText(record.getBonus_status_explain());
                // Pass types are rewritten for display, e.g. 2x1,3x1 becomes 2串1 3串1.
                holder.tv_betway.setText(record.getPass_type().replace("x","串").replace(",", " "));
            }
            // Set on every bind so a recycled holder opens the order of its current item; on
            // header rows rl_content is GONE, so the listener there cannot fire.
            holder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.getContext().startActivity(FootballGameDetailActivity.newIntentByOrderId(view.getContext(),record.getAgint_order_id()));
                }
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder only ever makes RecordHolder.
            bindHolder((RecordHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public RecordHolder createHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footballgame,parent,false));
        }

        static class RecordHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.footballgame_item_ll_title)
            LinearLayout ll_title;
            @BindView(R.id.footballgame_item_rl_content)
            RelativeLayout rl_content;
            @BindView(R.id.footballgame_item_date)
            TextView tv_date;
            @BindView(R.id.footballgame_item_weak)
            TextView tv_weak;
            @BindView(R.id.footballgame_item_tv_lotteryname)
            TextView tv_lotteryName;
            @BindView(R.id.footballgame_item_tv_betmoney)
            TextView tv_betmoney;
            @BindView(R.id.footballgame_item_tv_winstate)
            TextView tv_projectstate;
            @BindView(R.id.footballgame_item_tv_betway)
            TextView tv_betway;

            public RecordHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields from the item view; each id must exist in
                // item_footballgame.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
