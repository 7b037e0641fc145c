/*
 * Lists the user's guess records for one lottery, 20 a page, and puts a day header row before each
 * new day. Loading starts through lazyLoad once the view exists and the page is visible, and after
 * that only through pull-to-refresh or load-more, which both go through loadRecords. Each reply is
 * handed to appendRecords, which keeps lastDate so headers continue correctly across pages.
 * Subclasses change only the lottery id and the detail screen: BasketballGameRecordFragment
 * returns "200" and opens the basketball detail.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.FootballGameDetailActivity;
import com.sylevo.cp365.caibodata.FootballGameRecordData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.ui.activity.CrazyApi;
import com.zentarex.common.DateUtil;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The 足球竞猜 page of the game records: the user's gold football guesses (lottery "201"), 20 a
 * page, grouped under a header per day. A record opens its order detail.
 */
public class FootballGameRecordFragment extends LazyLoadFragment {
    PtrFrameLayout ptrFrameLayout;
    RecyclerView recyclerView;
    TextView emptyText;
    /**
     * Holds header rows (isTitle set) and record rows together, in the order the adapter shows
     * them.
     */
    final ArrayList<FootballGameRecordData.RecordBean> records = new ArrayList<>();
    RecordAdapter adapter;
    LoadMoreController loadMoreController;
    /**
     * The "MM-dd" of the last record appended; a refresh resets it to "" so the first record
     * always gets a header.
     */
    String lastDate = "";
    int page = 1;
    /**
     * Set only by an accepted first-page reply, so lazyLoad does not reload after a success but
     * tries again after a failed first load.
     */
    boolean loaded;

    public static FootballGameRecordFragment newInstance() {
        FootballGameRecordFragment fragment = new FootballGameRecordFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * The lottery whose guesses this page lists.
     */
    protected String getLotteryId() {
        return "201";
    }

    /**
     * Opens the detail of one guess order.
     */
    protected void openDetail(FootballGameRecordData.RecordBean record) {
        startActivity(FootballGameDetailActivity.newIntentByOrderId(getActivity(), record.getAgint_order_id()));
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
        adapter = new RecordAdapter();
        loadMoreController = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
            @Override
            public void doLoadMore() {
                loadRecords(false);
            }

            @Override
            public void doRefresh() {
                loadRecords(true);
            }
        }, recyclerView, adapter);
        setupRefreshHeader(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRecords(true);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the page is already visible when its activity is created.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // All four conditions are needed: visible and with a view, not yet loaded, and the list
        // already set up by onViewCreated.
        if (isViewCreated && isVisibleToUser && !loaded && recyclerView != null) {
            loadRecords(true);
        }
    }

    void loadRecords(final boolean refresh) {
        // A refresh always asks for page 1, and a load-more asks for the stored next page.
        final int requestPage = refresh ? 1 : page;
        CrazyApi.getFootballGameRecords(getUserName(), requestPage, 20, getLotteryId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FootballGameRecordData>() {
                    @Override
                    public void accept(FootballGameRecordData data) {
                        ptrFrameLayout.refreshComplete();
                        // A refresh clears the rows and lastDate together; without the reset the
                        // first new record could miss its header.
                        if (refresh) {
                            records.clear();
                            lastDate = "";
                            loaded = true;
                        }
                        // After page 1 page becomes 2, after page 2 it becomes 3; it is set on
                        // every reply.
                        page = requestPage + 1;
                        // A reply with no list is treated as an empty page, which hides the footer
                        // and may show the empty note.
                        List<FootballGameRecordData.RecordBean> list = data.getData() == null
                                ? new ArrayList<FootballGameRecordData.RecordBean>() : data.getData();
                        appendRecords(list);
                        // The count is taken from the reply, not from records, because records
                        // also holds the header rows.
                        loadMoreController.hideFooter(list.size() < 20);
                        adapter.notifyDataSetChanged();
                        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Puts a day header ("MM-dd" and the weekday) before each record whose day differs from the
     * row before it; the last day carries over from the previous page.
     */
    void appendRecords(List<FootballGameRecordData.RecordBean> list) {
        for (FootballGameRecordData.RecordBean record : list) {
            String date = record.getCreate_time();
            // For a time like "yyyy-MM-dd HH:mm" characters 5 to 9 give "MM-dd"; a string of 10
            // characters or fewer is compared whole.
            if (date.length() > 10) {
                date = date.substring(5, 10);
            }
            if (!date.equals(lastDate)) {
                FootballGameRecordData.RecordBean head = new FootballGameRecordData.RecordBean();
                head.isTitle = true;
                head.setTitle(date);
                // The weekday is worked out from the full create time, while the header date shows
                // only "MM-dd".
                head.week = DateUtil.parseDateWeek(record.getCreate_time())[1];
                records.add(head);
            }
            // Updated after every record, so records of the same day after the first add no
            // header.
            lastDate = date;
            records.add(record);
        }
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {
        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footballgame, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            final FootballGameRecordData.RecordBean record = records.get(position);
            // One layout serves both row kinds: a header shows only its title part, a record only
            // its content part.
            holder.titleLayout.setVisibility(record.isTitle ? View.VISIBLE : View.GONE);
            holder.contentLayout.setVisibility(record.isTitle ? View.GONE : View.VISIBLE);
            if (record.isTitle) {
                holder.dateText.setText(record.getTitle());
                holder.weekText.setText(record.week);
            } else {
                holder.moneyText.setText(record.getAmount() + "金币");
                holder.nameText.setText(record.getTitle());
                holder.stateText.setText(record.getBonus_status_explain());
                // Pass types are made readable, so "2x1,3x1" shows as "2串1 3串1"; a missing pass
                // type shows nothing.
                holder.betWayText.setText(record.getPass_type() == null ? ""
                        : record.getPass_type().replace("x", "串").replace(",", " "));
            }
            // Header rows keep their content part hidden, so only record rows can be tapped open.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(record);
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLayout;
        RelativeLayout contentLayout;
        TextView dateText;
        TextView weekText;
        TextView nameText;
        TextView moneyText;
        TextView stateText;
        TextView betWayText;

        RecordHolder(View itemView) {
            super(itemView);
            titleLayout = (LinearLayout) itemView.findViewById(R.id.footballgame_item_ll_title);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.footballgame_item_rl_content);
            dateText = (TextView) itemView.findViewById(R.id.footballgame_item_date);
            weekText = (TextView) itemView.findViewById(R.id.footballgame_item_weak);
            nameText = (TextView) itemView.findViewById(R.id.footballgame_item_tv_lotteryname);
            moneyText = (TextView) itemView.findViewById(R.id.footballgame_item_tv_betmoney);
            stateText = (TextView) itemView.findViewById(R.id.footballgame_item_tv_winstate);
            betWayText = (TextView) itemView.findViewById(R.id.footballgame_item_tv_betway);
        }
    }
}
