/*
 * Shows one step-game ranking in the game-record layout and fetches it when the activity is
 * created and again on each pull-to-refresh. The two argument flags pick the ranking kind and the
 * row count for the request, and isMoney also picks the unit suffix shown after each value. A
 * response with code "0000" and data replaces the items list that the adapter reads, while any
 * other reply keeps the old rows. The empty text then tracks whether items is empty.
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
import com.sylevo.cp365.caibodata.RankList;
import com.sylevo.cp365.error.ErrorConsumer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking of the step game (运动球彩): today's steps (rank type "1") or the total prize money
 * (type "2"). The short form on the game page shows the top 10, the full ranking screen the top 50.
 */
public class SportswinRankFragment extends BaseFragment {
    /**
     * True requests rank type "2" and shows values with the 彩金 suffix; false requests type "1" and
     * uses 步.
     */
    boolean isMoney;
    /**
     * Picks the requested row count: 50 when true, 10 when false.
     */
    boolean isFull;
    PtrFrameLayout ptrFrameLayout;
    TextView emptyText;
    RecyclerView recyclerView;
    /**
     * The rows the adapter shows; they are replaced only by an accepted response.
     */
    final ArrayList<RankList.RankItem> items = new ArrayList<>();


    public static SportswinRankFragment newInstance(boolean isMoney, boolean isFull) {
        Bundle args = new Bundle();
        args.putBoolean("isMoney", isMoney);
        args.putBoolean("isFull", isFull);
        SportswinRankFragment fragment = new SportswinRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMoney = getArguments().getBoolean("isMoney");
        isFull = getArguments().getBoolean("isFull");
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
        recyclerView.setAdapter(new RecyclerView.Adapter<RankHolder>() {
            @Override
            public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_order, parent, false));
            }

            @Override
            public void onBindViewHolder(RankHolder holder, int position) {
                RankList.RankItem item = items.get(position);
                holder.rankText.setText(item.rank);
                holder.nameText.setText(item.nickName);
                // For example, a value of 12000 shows as "12000步" for steps or "12000彩金" for
                // money.
                holder.valueText.setText(item.value + (isMoney ? "彩金" : "步"));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        setupRefreshHeader(ptrFrameLayout);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadRank();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // the data manager is injected here, after the view
        super.onActivityCreated(savedInstanceState);
        // The first load runs here because mDataManager is injected at this point.
        loadRank();
    }

    void loadRank() {
        // Sends the user id and name, the rank type and the row count; bindToLifecycle ties the
        // request to the fragment's lifecycle.
        mDataManager.getSportsWinRank(getUserId(), getUserName(), isMoney ? "2" : "1", isFull ? 50 : 10)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RankList>() {
                    @Override
                    public void accept(RankList list) {
                        // Completed before any check, so the pull header always finishes, even
                        // when the reply is rejected.
                        ptrFrameLayout.refreshComplete();
                        // Only code "0000" with non-null data replaces the rows; any other reply
                        // keeps the previous rows on screen.
                        if (list != null && "0000".equals(list.code) && list.data != null) {
                            items.clear();
                            items.addAll(list.data);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                        // Set after every reply, so an initial rejected reply shows the empty
                        // text, while old rows keep it hidden.
                        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        // On failure only the pull header is finished; the rows and the empty text
                        // are left as they were.
                        ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Reuses item_bet_order: the name view shows the nickname, the time view shows the rank and
     * the amount view shows the value.
     */
    static class RankHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView rankText;
        TextView valueText;

        RankHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.bet_order_name);
            rankText = (TextView) itemView.findViewById(R.id.bet_order_time);
            valueText = (TextView) itemView.findViewById(R.id.bet_order_amount);
        }
    }
}
