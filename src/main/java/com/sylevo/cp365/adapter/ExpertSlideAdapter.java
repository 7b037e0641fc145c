/*
 * Shows expert entries in a RecyclerView, each row inflated through data binding and filled by
 * setting one binding variable to the entry. Tapping a row opens an expert detail screen with the
 * expert's name, an empty string and the lottery class code. onCreateViewHolder and
 * onBindViewHolder only delegate to createHolder and bindExpert.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.valrovo.expert.data.SportExpertType;

import java.util.ArrayList;

public class ExpertSlideAdapter extends RecyclerView.Adapter {
    private ArrayList<SportExpertType.ResultBean> results = new ArrayList<>();
    private Context context;

    public ExpertSlideAdapter(Context context, ArrayList<SportExpertType.ResultBean> results) {
        this.context = context;
        this.results = results;
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the
     * RecyclerView attaches the row itself.
     */
    public BindingHolder createHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.sport_expert_item_slide, parent, false));
    }

    public void bindExpert(BindingHolder holder, int position) {
        final SportExpertType.ResultBean result = results.get(position);
        // Binding variable id 5 holds the expert item
        holder.getBinding().setVariable(5, result);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ExpertDetailBettingActivity.createIntent(context, result.getExpertsName(), "", result.getLotteryClassCode()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindExpert is not reached for it.
        return results == null || results.isEmpty() ? 0 : results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a BindingHolder from
        // createHolder.
        bindExpert((BindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
