/*
 * Shows the step history handed over at creation, one row per day with its date, steps and prize,
 * in the game-record layout with pull-to-refresh turned off. newInstance copies the given list
 * into the instance field rather than into the arguments Bundle. The adapter reads that list
 * directly, and the empty text is set once when the view is created.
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
import com.sylevo.cp365.caibodata.OtherStepInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动球彩：历史步数. The days before today, one row each: the day, its steps and the prize they
 * earned, as the step info of the sports-win page lists them.
 */
public class SportsWinStepHistoryFragment extends BaseFragment {
    /**
     * Filled only by newInstance; a null argument leaves it empty, which shows the empty text.
     */
    final List<OtherStepInfo.DataEntity.HistroyRanklist> history = new ArrayList<>();

    public static SportsWinStepHistoryFragment newInstance(List<OtherStepInfo.DataEntity.HistroyRanklist> history) {
        SportsWinStepHistoryFragment fragment = new SportsWinStepHistoryFragment();
        fragment.setArguments(new Bundle());
        if (history != null) {
            fragment.history.addAll(history);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.game_record_list);
        TextView emptyText = (TextView) view.findViewById(R.id.game_record_empty);
        // Pull-to-refresh is disabled because the rows are given at creation, not fetched.
        view.findViewById(R.id.game_record_ptr).setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerView.Adapter<HistoryHolder>() {
            @Override
            public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses item_bet_order: HistoryHolder puts the date in its name view, the steps
                // in its time view and the prize in its amount view.
                return new HistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_order, parent, false));
            }

            @Override
            public void onBindViewHolder(HistoryHolder holder, int position) {
                OtherStepInfo.DataEntity.HistroyRanklist day = history.get(position);
                holder.dateText.setText(day.getDate());
                // For example, a stepNum of 8000 and an amount of 2 display as "8000步" and "2彩金".
                holder.stepText.setText(day.getStepNum() + "步");
                holder.amountText.setText(day.getAmount() + "彩金");
            }

            @Override
            public int getItemCount() {
                return history.size();
            }
        });
        // Decided once here, since nothing in this class changes the history after newInstance.
        emptyText.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the three item_bet_order text views to date, steps and prize.
     */
    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView stepText;
        TextView amountText;

        HistoryHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.bet_order_name);
            stepText = (TextView) itemView.findViewById(R.id.bet_order_time);
            amountText = (TextView) itemView.findViewById(R.id.bet_order_amount);
        }
    }
}
