package com.sylevo.cp365.adapter;

import android.databinding.ViewDataBinding;

/**
 * A list row built from a data-binding layout, as DataBindingHolder holds it.
 */
public class BindingHolder<T extends ViewDataBinding> extends DataBindingHolder<T> {

    public BindingHolder(T binding) {
        super(binding);
    }
}
