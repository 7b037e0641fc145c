package com.valrovo.expert.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose rows are one data-binding layout. Subclasses bind a row in
 * onBindItem and give the row count.
 */
public abstract class BaseRecyclerAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<T>> {

    @LayoutRes
    private final int layoutId;

    public BaseRecyclerAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public BindingViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return BindingViewHolder.create(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<T> holder, int position) {
        onBindItem(holder, position);
        // Applies the variables set in onBindItem now, so a recycled row never shows old data.
        holder.binding.executePendingBindings();
    }

    protected abstract void onBindItem(BindingViewHolder<T> holder, int position);
}
