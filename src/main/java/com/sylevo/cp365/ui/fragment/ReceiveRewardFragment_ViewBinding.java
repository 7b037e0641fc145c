/*
 * Butter Knife binding that, on top of the base fragment's bindings, fills the fragment's
 * RecyclerView field from the inflated view and clears it on unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class ReceiveRewardFragment_ViewBinding<T extends ReceiveRewardFragment> extends BaseFragment_ViewBinding<T> {
  public ReceiveRewardFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}
