package com.sylevo.cp365.adapter;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

/**
 * A list row built from a data-binding layout; the row view is the binding's root.
 */
public class DataBindingHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final T binding;

    public DataBindingHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
