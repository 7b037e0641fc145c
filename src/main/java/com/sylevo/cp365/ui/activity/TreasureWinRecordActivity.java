/*
 * Shows the win records of the user from getUserName() in a paged list with pull-to-refresh and
 * load-more. onCreate sets up the list, adapter and loaders, then starts a refresh. Both the pull
 * gesture and the load-more controller call loadRecords, which fetches 20 records per page on a
 * background thread and applies the result on the main thread. The records list is shared by
 * reference with the adapter, so results are written into it and then announced with
 * notifyDataSetChanged. After the first successful non-empty page, the user may be asked once to
 * add a delivery address.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.TreasureWinRecordData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.zentarex.common.DateUtil;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.customview.ItemClickCallback;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;
import com.valrovo.corelib.util.callback.DialogCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TreasureWinRecordActivity extends BaseActivity {

    /**
     * Made visible only by a refresh that returned no records.
     */
    @BindView(R.id.treasurerecord_empty_content)
    View emptyView;

    @BindView(R.id.treasurewinrecord_ptrframe)
    PtrFrameLayout mPtrFrameLayout;

    WinRecordAdapter adapter;
    LoadMoreController listLoader;
    /**
     * Backing list for the adapter, which holds this same instance, so it must be changed in place
     * rather than reassigned.
     */
    ArrayList<TreasureWinRecordData.TreasureWinRecord> winRecords = new ArrayList<>();

    /**
     * Next page to request. A refresh requests page 1, and this is updated only after a "0000"
     * response, so a failed load retries the same page.
     */
    int pageNum;
    boolean addressPromptShown;

    // Asks once for a delivery address when the user has none ("0").
    public void setButtonText(String hasrecvaddr) {

        if (!addressPromptShown) {
            // hasrecvaddr must be non-null, because equals is called on it. Choosing button 1 in
            // the dialog opens the add-address screen, and any other choice just closes it.
            if (hasrecvaddr.equals("0")) {
                showConfirmDialog("请填写收货地址", getString(R.string.common_tips), new DialogCallback() {
                    @Override
                    public void onResult(int which) {
                        if (which == 1) {
                            Intent intent = new Intent(TreasureWinRecordActivity.this, TreasureAddAddressActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            // Set outside the inner check, so a first value other than "0" also ends all later
            // prompting.
            addressPromptShown = true;
        }
    }


    /**
     * Fetches one page of 20 records: a refresh asks for page 1 and replaces the list, while a
     * load-more asks for pageNum and appends to it. A null response changes nothing. The loading
     * and refresh indicators are stopped by whichever of onError or the completion action ends the
     * request.
     */
    public void loadRecords(final boolean isRefresh) {

        // Captured before the request so the handler advances from the page actually requested,
        // not from pageNum as it stands when the response arrives.
        final int requestPage = isRefresh ? 1 : pageNum;

        // The network work runs on the io scheduler and the callbacks run on the main thread,
        // where the list and views may be touched.
        CrazyApi.getTreasureWinRecords(getUserName(), requestPage, 20)
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TreasureWinRecordData>() {
                       @Override
                       public void accept(TreasureWinRecordData data) {
                           if (null != data) {
                               if (data.getCode().equals("0000")) {

                                   // Example: a refresh requests page 1 and on success sets
                                   // pageNum to 2; the next load-more requests 2 and sets pageNum
                                   // to 3.
                                   pageNum = requestPage + 1;
                                   if (isRefresh) {
                                       winRecords.clear();
                                       // Only a refresh decides the empty view; appended pages
                                       // never change it.
                                       emptyView.setVisibility(data.getData().size() == 0 ? View.VISIBLE : View.GONE);
                                   }

                                   // Only the first record's address flag is checked, and only
                                   // when the page is non-empty.
                                   if (data.getData().size() > 0)
                                       setButtonText(data.getData().get(0).getHas_recv_addr());

                                   winRecords.addAll(data.getData());
                                   adapter.notifyDataSetChanged();
                                   // A page shorter than 20 counts as the last: 15 records passes
                                   // true, while a full 20 passes false so that more can be
                                   // requested.
                                   listLoader.hideFooter(data.getData().size() < 20);
                               } else {
                                   showToast(data.getMessage());
                                   // A failed refresh shows only the toast. A failed load-more
                                   // also switches the footer to retry, and pageNum is left alone
                                   // so the retry asks for the same page.
                                   if (!isRefresh)
                                       listLoader.showRetryState();
                               }

                           }
                       }
                   },
                        new ErrorConsumer(this) {
                            @Override
                            public void accept(Throwable throwable) {
                                // RxJava calls either onError or onComplete, never both, so the
                                // indicators are stopped here as well as in the completion action.
                                super.accept(throwable);
                                mPtrFrameLayout.refreshComplete();
                                hideLoading();
                                if (!isRefresh)
                                    listLoader.showRetryState();
                            }
                        }, new Action() {
                            @Override
                            public void run() {
                                // Runs on normal completion and ends both the pull-to-refresh
                                // animation and the loading indicator that onCreate showed.
                                mPtrFrameLayout.refreshComplete();
                                hideLoading();
                            }
                        }
                );
    }

    /**
     * Shared by the load-more controller and the pull-to-refresh handler, so both gestures reach
     * loadRecords through these two entry points.
     */
    LoadMoreController.LoadMoreListener loadMoreListener = new LoadMoreController.LoadMoreListener() {
        @Override
        public void doLoadMore() {
            loadRecords(false);
        }

        @Override
        public void doRefresh() {
            loadRecords(true);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasurewinrecord);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Spaces the items with 8dp transparent gaps.
        ColorItemDecoration itemDecoration = new ColorItemDecoration(this, ViewUtils.dpToPx(8));
        itemDecoration.setColorRes(R.color.trans);
        mRecyclerView.addItemDecoration(itemDecoration);
        // A row click opens the goods details for that record's issue and product number, read
        // from winRecords at the clicked position.
        adapter = new WinRecordAdapter(winRecords, new ItemClickCallback() {
            @Override
            public void onclick(View view, int pos) {
                Intent intent = GoodsDetailsActivity.createIntent(TreasureWinRecordActivity.this, winRecords.get(pos).getIssue(), winRecords.get(pos).getProduct_no());
                startActivity(intent);
            }
        });
        // The controller receives the listener, the list and the adapter, so it can manage the
        // footer and call doLoadMore.
        listLoader = new LoadMoreController(loadMoreListener, mRecyclerView, adapter);
        initPtrHeader(mPtrFrameLayout);
        // A pull gesture takes the same refresh path as the first load.
        mPtrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                loadMoreListener.doRefresh();

            }
        });
        // The first load goes through the refresh path, which requests page 1 and fills the
        // empty view.
        showLoading();
        loadMoreListener.doRefresh();


        DateUtil.record(this, 36, null);

    }


    /**
     * Binds each record into a row. It holds the activity's list by reference, so it shows
     * whatever that list contains when it is notified.
     */
    static class WinRecordAdapter extends RecyclerView.Adapter {

        ArrayList<TreasureWinRecordData.TreasureWinRecord> records;
        CommonHelper textFormatter;
        ItemClickCallback itemClickListener;

        public WinRecordAdapter(ArrayList<TreasureWinRecordData.TreasureWinRecord> records, ItemClickCallback listener) {
            this.records = records;
            textFormatter = new CommonHelper();
            itemClickListener = listener;
        }

        public WinRecordHolder createHolder(ViewGroup parent, int viewType) {
            return new WinRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treasurewinrecord, parent, false));
        }

        public void bindHolder(WinRecordHolder holder, final int i) {
            final TreasureWinRecordData.TreasureWinRecord record = records.get(i);

            holder.tv_title.setText("第" + record.getIssue() + "期 " + record.getProduct_name());
            holder.tv_allcount.setText("总需：" + record.getTotal_number() + "人次");
            // The participation count and the lucky number are wrapped in red 11sp text and
            // rendered as HTML.
            holder.tv_currentcount.setText(textFormatter.formatHtml("本期夺宝：" + textFormatter.colorText("#d43c33", ViewUtils.spToPx(11), record.getParticipation_time()) + "人次"));
            holder.tv_luckynumber.setText(textFormatter.formatHtml("幸运号码：" + textFormatter.colorText("#d43c33", ViewUtils.spToPx(11), record.getBonus_number())));

            ImageLoader.loadImage(holder.itemView.getContext(), record.getProduct_pic(), holder.img_head, -1, -1);
            holder.tv_lotterytime.setText("揭晓时间：" + record.getLottery_time());
            // A send_status of "0" reads as awaiting shipment and any other value reads as
            // shipped, but the logistics button appears only for "1".
            holder.tv_logisticstate.setText(record.getSend_status().equals("0") ? "待发货" : "已发货");
            if (record.getSend_status().equals("1")) {
                holder.tv_logistic.setVisibility(View.VISIBLE);
                // A product_type of "0" opens the virtual goods detail screen; any other type
                // opens the logistics screen for the issue.
                if (record.getProduct_type().equals("0")) {
                    holder.tv_logistic.setText("查看");
                    holder.tv_logistic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = VirtualityGoodsDetailActivity.createIntent(v.getContext(), record.getIssue(), record.getProduct_no());
                            v.getContext().startActivity(intent);
                        }
                    });

                } else {
                    holder.tv_logistic.setText("查看物流");
                    holder.tv_logistic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = TreasureShowLogisticsActivity.createIntent(v.getContext(), record.getIssue());
                            v.getContext().startActivity(intent);
                        }
                    });

                }

            } else {
                // Rows are recycled, so the button has to be hidden explicitly for rows that have
                // not shipped.
                holder.tv_logistic.setVisibility(View.GONE);
            }

            // The row click reports the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onclick(v, i);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so it changes as soon as loadRecords
            // edits that list.
            return records.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((WinRecordHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        static class WinRecordHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.treasurewinrecorditem_img_head)
            ImageView img_head;
            @BindView(R.id.treasurewinrecorditem_tv_allcount)
            TextView tv_allcount;
            @BindView(R.id.treasurewinrecorditem_tv_currentcount)
            TextView tv_currentcount;
            @BindView(R.id.treasurewinrecorditem_tv_logistic)
            TextView tv_logistic;
            @BindView(R.id.treasurewinrecorditem_tv_logisticstate)
            TextView tv_logisticstate;
            @BindView(R.id.treasurewinrecorditem_tv_lotterytime)
            TextView tv_lotterytime;
            @BindView(R.id.treasurewinrecorditem_tv_luckynumber)
            TextView tv_luckynumber;
            @BindView(R.id.treasurewinrecorditem_tv_title)
            TextView tv_title;

            public WinRecordHolder(View itemView) {
                super(itemView);
                // Fills the annotated fields through the matching view binding class; they stay
                // null until this runs.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
