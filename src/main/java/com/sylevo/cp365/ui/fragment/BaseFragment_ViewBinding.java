/*
 * Fills BaseFragment's three optional view fields from a view tree, leaving a field null when no
 * view has its id, and clears them again on unbind. target and mTarget hold the same fragment;
 * unbind nulls both, so a second unbind throws IllegalStateException.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
    protected T target;
    protected T mTarget;

    public BaseFragment_ViewBinding(T target, View source) {
        this.target = target;
        this.mTarget = target;

        target.ll_loading = Utils.findOptionalViewAsType(source, R.id.include_ll_loading, "field 'll_loading'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // Sets the base class's mRecyclerView field; a subclass's field of the same name is set by
        // that subclass's own binding.
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_loading = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
        this.mTarget = null;
    }
}
