/*
 * Shows the past draw results for one product as a paged list with pull-to-refresh and load-more.
 * newIntent stores the product number as an extra, and onCreate reads it back before the first
 * load. loadData fetches 20 entries for the current page. It either replaces historyList (refresh)
 * or appends to it (load-more), then tells the adapter to redraw. The adapter holds the same list
 * object as the activity, so it always renders what loadData last wrote. Tapping a row opens that
 * issue's goods detail screen.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.ToAnnounce;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**往期揭晓
 *
 */
public class ToAnnounceActivity extends BaseActivity {

    @BindView(R.id.ptr_toannounce)
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Product whose history is listed; filled from the intent extra in onCreate and passed to
     * every request and to the adapter.
     */
    String productNum = "";
    ToAnnounceAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must be mutated in place (clear/addAll) and
     * never reassigned.
     */
    List<ToAnnounce.HistoryListEntity> historyList;
    /**
     * 1-based page number of the next request; advanced only after a successful response and reset
     * to 1 on pull-to-refresh.
     */
    int page = 1;//pageNum
    LoadMoreController loadMoreHelper;
    //tip 开奖结果
    public static Intent newIntent(Context context, String productNum) {
        Intent intent = new Intent(context, ToAnnounceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("productNum", productNum);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toannounce);
        setTitle("往期揭晓");
        // Must run before initComponent, because the adapter captures productNum when it is built.
        productNum = getIntent().getExtras().getString("productNum");
        initComponent();
        loadData(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initComponent() {
        historyList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        initPtrHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts over from the first page; loadData(false) then clears the old
                // rows before adding the new ones.
                page = 1;
                loadData(false);
            }
        });
        // historyList must already exist here, since the adapter keeps this exact list.
        adapter = new ToAnnounceAdapter(this, historyList,productNum);
        mRecyclerView.setAdapter(adapter);

        // Pagination runs through this controller, which calls doLoadMore; doRefresh is left empty
        // because pull-to-refresh goes through the PtrFrameLayout handler instead.
        loadMoreHelper = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadMore();
            }

            @Override
            public void doRefresh() {

            }
        }, mRecyclerView, adapter);
    }


    private void loadMore() {
        loadData(true);
    }

    /**
     * isLoadMore decides whether the response appends to the list or replaces it. The page size is
     * fixed at 20, and the current page is sent as a string.
     */
    private void loadData(final boolean isLoadMore) {
        CrazyApi.getHistoryList(productNum,String.valueOf(20),String.valueOf(page))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ToAnnounce>() {
                    @Override
                    public void accept(ToAnnounce entity) {
                        // Incremented first so the next load asks for the following page. A failed
                        // request never reaches here, so a retry asks for the same page again.
                        page++;
                        if (!isLoadMore) {
                            mPtrFrameLayout.refreshComplete();
                            historyList.clear();
                        }
                        historyList.addAll(entity.getHistoryList());
                        // A short page means the server has nothing more. For example, with 45
                        // results the pages hold 20, 20 and 5, so the third response passes true.
                        loadMoreHelper.hideFooter(entity.getHistoryList().size() < 20);
                        adapter.notifyDataSetChanged();
                        mPtrFrameLayout.refreshComplete();
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Binds each history entry to an item_toannounce row. It reads directly from the list it was
     * given, so getItemCount tracks the activity's historyList.
     */
    static class ToAnnounceAdapter extends RecyclerView.Adapter<ToAnnounceAdapter.ToAnnounceViewHolder>{


        Context context;
        List<ToAnnounce.HistoryListEntity> items;
        String productNum;
        public ToAnnounceAdapter(Context context, List<ToAnnounce.HistoryListEntity> items, String productNum) {
            this.context = context;
            this.items = items;
            this.productNum = productNum;
        }

        @Override
        public ToAnnounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }


        @Override
        public void onBindViewHolder(ToAnnounceViewHolder holder, int position) {
            bindItem(holder,position);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        public ToAnnounceViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_toannounce,parent,false);
            return new ToAnnounceViewHolder(view);
        }

        public void bindItem(ToAnnounceViewHolder holder, int position) {
            // final so the click listener below can capture this row's entry.
            final ToAnnounce.HistoryListEntity entry = items.get(position);
            ImageLoader.loadImage(context, entry.getUrl(), holder.headerImage, R.drawable.default_header, -1);
            holder.nameText.setText(entry.getNick_name());
            // With no position the text is just "IP:" plus the ip. Otherwise the position comes
            // first, separated by a space from the IP part.
            holder.addressText.setText(TextUtils.isEmpty(entry.getPosition()) ? "IP:" + entry.getIp() : entry.getPosition() + " IP:" + entry.getIp());
            String sCount = "本期夺宝:" + entry.getCurrentCount() + "人次";
            SpannableStringBuilder builder = new SpannableStringBuilder(sCount);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan countSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            // Colours only the count. The span starts right after the 5-character prefix, so a
            // count of "12" gives "本期夺宝:12人次" with characters 5–7 coloured, leaving the "人次"
            // suffix uncoloured.
            builder.setSpan(countSpan, "本期夺宝:".length(), "本期夺宝:".length() + entry.getCurrentCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.numberText.setText(builder);
            String sLuckyCount= "幸运号码:" + entry.getLucky_number();
            SpannableStringBuilder luckyCountBuilder = new SpannableStringBuilder(sLuckyCount);
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan luckyCountSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
            // Unlike the count span, this one runs to the end of the string, because the lucky
            // number has no suffix.
            luckyCountBuilder.setSpan(luckyCountSpan, "幸运号码:".length(), sLuckyCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.luckyNumberText.setText(luckyCountBuilder);
            holder.issueText.setText("第"+entry.getIssue()+"期");
            holder.timeText.setText("揭晓时间:"+entry.getIssueDate());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens details for this row's issue of the same product the list was opened
                    // for.
                    context.startActivity(GoodsDetailsActivity.createIntent(context, entry.getIssue(), productNum));
                }
            });
        }

        /**
         * Caches the row's seven views, looked up once by id when the holder is built.
         */
        static class ToAnnounceViewHolder extends RecyclerView.ViewHolder{
            ImageView headerImage;
            TextView nameText;
            TextView addressText;
            TextView numberText;
            TextView luckyNumberText;
            TextView timeText;
            TextView issueText;


            public ToAnnounceViewHolder(View itemView) {
                super(itemView);
                headerImage = (ImageView) itemView.findViewById(R.id.toanounceitem_image_header);
                nameText = (TextView) itemView.findViewById(R.id.tv_username);
                addressText = (TextView)itemView.findViewById(R.id.tvAddress);
                numberText = (TextView)itemView.findViewById(R.id.tvNumber);
                luckyNumberText = (TextView)itemView.findViewById(R.id.tvLuckyNumber);
                timeText = (TextView)itemView.findViewById(R.id.tv_jxtime);
                issueText = (TextView)itemView.findViewById(R.id.tv_issue);

            }
        }
    }
}
