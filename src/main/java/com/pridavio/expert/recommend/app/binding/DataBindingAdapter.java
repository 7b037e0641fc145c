/*
 * Adapts a list to RecyclerView rows that all come from the one binding layout given to the
 * constructor. onCreateViewHolder inflates that layout through BindingViewHolder.create and
 * ignores viewType. onBindViewHolder lets the subclass fill the row in onBindItem, then applies
 * the bindings at once.
 */
package com.pridavio.expert.recommend.app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose rows are one data-binding layout. Subclasses bind a row in
 * onBindItem and give the row count.
 */
public abstract class DataBindingAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<T>> {

    @LayoutRes
    private final int layoutId;

    public DataBindingAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public BindingViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not looked at, so every row gets the same layout.
        return BindingViewHolder.create(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<T> holder, int position) {
        onBindItem(holder, position);
        // Bindings normally apply on the next frame; executing them now makes the row show its new
        // values before RecyclerView measures it.
        holder.binding.executePendingBindings();
    }

    protected abstract void onBindItem(BindingViewHolder<T> holder, int position);
}
