/*
 * Looks up the required RecyclerView and PtrFrameLayout by id in the activity's view tree and
 * assigns them to the target activity's fields, after the base binding has done its own lookups.
 * unbind() clears both fields again so the activity stops holding those views.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TreasureNumberActivity_ViewBinding<T extends TreasureNumberActivity> extends BaseActivity_ViewBinding<T> {
  public TreasureNumberActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_treasurenumber, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
  }
}
