/*
 * Lists search-history strings and passes the text of a tapped row to an OnHistoryClickListener.
 * The history list is shared by reference: getHistory returns that same list, and setHistory
 * replaces it without notifying, so callers must redraw the rows themselves.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v1.guess.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    ArrayList<String> history;

    public ArrayList<String> getHistory() {
        return history;
    }

    OnHistoryClickListener listener;

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public SearchHistoryAdapter(ArrayList<String> history) {
        this.history = history;
    }

    public void setHistory(ArrayList<String> history) {
        this.history = history;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchhistory, parent, false);
        return new HistoryHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only HistoryHolder rows are filled, and onCreateViewHolder creates no other type.
        if (holder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder) holder;
            historyHolder.tv_content.setText(history.get(position));
            historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The string is read from the current list when the tap happens, at the index
                    // the row had when it was bound.
                    if (SearchHistoryAdapter.this.listener != null) {
                        SearchHistoryAdapter.this.listener.onItemSelected(history.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.historyitem_tv_content)
        TextView tv_content;

        public HistoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the history text of the tapped row.
     */
    public interface OnHistoryClickListener{
        void onItemSelected(String s);
    }
}
