/*
 * Finds the required recycler view in the layout and assigns it to the activity's mRecyclerView,
 * on top of the base binding; unbind drops that reference after the base cleanup.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class NewScoreLiveFootballFilterActivity_ViewBinding<T extends NewScoreLiveFootballFilterActivity> extends BaseActivity_ViewBinding<T> {
  public NewScoreLiveFootballFilterActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}
