/*
 * Generated ButterKnife binding for BaseActivity: the constructor fills the three optional view
 * fields from the source view, leaving each null when its id is absent, and unbind sets them back
 * to null and drops the target.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_loading = Utils.findOptionalViewAsType(source, R.id.include_ll_loading, "field 'll_loading'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_loading = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
