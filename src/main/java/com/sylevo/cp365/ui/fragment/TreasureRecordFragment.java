/*
 * Shows one status-filtered list of the user's treasure records, loaded 20 at a time.
 * Pull-to-refresh, the LoadMoreController and refresh() all go through loadRecords, which asks for
 * page 1 on a refresh and for the stored next page otherwise. On a "0000" reply it replaces or
 * appends the records, advances the page and tells the controller whether a short page arrived.
 * Views are found in onViewCreated and the first load waits until onActivityCreated, so
 * loadRecords always runs with its views already set.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.TreasureWinRecordData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.GoodsDetailsActivity;
import com.valrovo.corelib.customview.LoadMoreController;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * One tab of the user's treasure (夺宝) records: status "" is all, "1" the draws still running,
 * "2" the drawn ones. 20 a page; a record opens its goods page.
 */
public class TreasureRecordFragment extends BaseFragment {
    /**
     * The record filter, read from the arguments in onCreate; it is "" when the arguments hold no
     * status.
     */
    String status;
    PtrFrameLayout ptrFrameLayout;
    RecyclerView recyclerView;
    TextView emptyText;
    final ArrayList<TreasureWinRecordData.TreasureWinRecord> records = new ArrayList<>();
    RecordAdapter adapter;
    LoadMoreController loadMoreController;
    /**
     * The page that the next load-more will ask for. It starts at 1 and is set to the requested
     * page plus one after each successful reply.
     */
    int page = 1;

    public static TreasureRecordFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        TreasureRecordFragment fragment = new TreasureRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getString("status", "");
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
        // The controller watches the list and calls doLoadMore to fetch the next page or doRefresh
        // to start again from page 1.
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
        // the data manager is injected here, after the view
        super.onActivityCreated(savedInstanceState);
        // The first load comes after super, which the comment above says injects the data manager.
        loadRecords(true);
    }

    /**
     * Reloads from the first page (the record screens call it when they come back).
     */
    public void refresh() {
        // recyclerView is set only in onViewCreated, so a call made before the view exists does
        // nothing.
        if (recyclerView != null) {
            loadRecords(true);
        }
    }

    public void refreshData() {
        refresh();
    }

    void loadRecords(final boolean refresh) {
        // page advances only on success, so a failed load-more asks for the same page again. For
        // example, after two good pages page is 3; the next load-more asks for page 3 and, on
        // success, sets page to 4.
        final int requestPage = refresh ? 1 : page;
        // bindToLifecycle ties the request to the fragment's lifecycle, so a late reply is dropped
        // once that lifecycle ends.
        mDataManager.getTreasureRecords(getUserName(), status, requestPage, 20)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TreasureWinRecordData>() {
                    @Override
                    public void accept(TreasureWinRecordData data) {
                        // Placed first so the header closes on every reply, including failures.
                        ptrFrameLayout.refreshComplete();
                        // A null reply ends silently and a non-"0000" reply shows its message; in
                        // both cases the list and the page number stay unchanged.
                        if (data == null || !"0000".equals(data.getCode())) {
                            if (data != null) {
                                showToast(data.getMessage());
                            }
                            return;
                        }
                        // On a refresh the old rows are dropped so page 1 replaces them instead of
                        // being appended.
                        if (refresh) {
                            records.clear();
                        }
                        page = requestPage + 1;
                        records.addAll(data.getData());
                        // Passes true when fewer than 20 rows came back, the sign that this was
                        // the last page. For example, 12 rows gives true, while exactly 20 gives
                        // false and the next load-more may return nothing.
                        loadMoreController.hideFooter(data.getData().size() < 20);
                        adapter.notifyDataSetChanged();
                        // Checked against the whole list after the update, so an empty load-more
                        // page does not hide earlier rows behind the empty text.
                        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        // ErrorConsumer handles the error first, then the header is closed just as
                        // it is on a reply.
                        super.accept(throwable);
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {
        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treasure_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            final TreasureWinRecordData.TreasureWinRecord record = records.get(position);
            // For example, issue 12 gives "第12期 " followed by the product name.
            holder.titleText.setText("第" + record.getIssue() + "期 " + record.getProduct_name());
            holder.countText.setText("总需：" + record.getTotal_number() + "人次  本期参与：" + record.getParticipation_time() + "人次");
            // An empty bonus number means the draw is still running (进行中); otherwise the lucky
            // number is shown.
            holder.stateText.setText(TextUtils.isEmpty(record.getBonus_number()) ? "进行中"
                    : "幸运号码：" + record.getBonus_number());
            ImageLoader.loadImage(holder.itemView.getContext(), record.getProduct_pic(), holder.image, -1, -1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GoodsDetailsActivity.createIntent(getActivity(), record.getIssue(), record.getProduct_no()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    /**
     * Looks up the four item views once so onBindViewHolder can reuse them.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView titleText;
        TextView countText;
        TextView stateText;

        RecordHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.treasure_record_image);
            titleText = (TextView) itemView.findViewById(R.id.treasure_record_title);
            countText = (TextView) itemView.findViewById(R.id.treasure_record_count);
            stateText = (TextView) itemView.findViewById(R.id.treasure_record_state);
        }
    }
}
