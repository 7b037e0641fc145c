/*
 * Connects GoodsIntroduceActivity's mRecyclerView field to the include_recyclerview view in the
 * layout, throwing if that id is missing or is not a RecyclerView, and clears the field again on
 * unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class GoodsIntroduceActivity_ViewBinding<T extends GoodsIntroduceActivity> extends BaseActivity_ViewBinding<T> {
  public GoodsIntroduceActivity_ViewBinding(T target, View source) {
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
