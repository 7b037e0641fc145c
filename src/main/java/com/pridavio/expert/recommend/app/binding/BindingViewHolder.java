/*
 * A RecyclerView holder that keeps the data-binding object for its item view, so adapters can
 * reach bound views through binding. create inflates the layout with DataBindingUtil, using the
 * parent for layout parameters without attaching it, because RecyclerView attaches item views
 * itself.
 */
package com.pridavio.expert.recommend.app.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * layoutId must be a data-binding layout, and T is inferred from the caller's assignment.
     */
    public static <T extends ViewDataBinding> BindingViewHolder<T> create(
            ViewGroup parent, @LayoutRes int layoutId) {

        T binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                layoutId,
                parent,
                false);

        return new BindingViewHolder<>(binding);
    }
}
