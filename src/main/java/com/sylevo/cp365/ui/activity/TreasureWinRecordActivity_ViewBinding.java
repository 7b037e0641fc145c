/*
 * Binds the empty view and the pull-to-refresh frame of the win-record screen on top of the base
 * activity bindings, and clears them again after the base unbinds.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TreasureWinRecordActivity_ViewBinding<T extends TreasureWinRecordActivity> extends BaseActivity_ViewBinding<T> {
  public TreasureWinRecordActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.emptyView = Utils.findRequiredView(source, R.id.treasurerecord_empty_content, "field 'emptyView'");
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.treasurewinrecord_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is read before super.unbind(), so these two fields are cleared on the same
    // object.
    super.unbind();

    target.emptyView = null;
    target.mPtrFrameLayout = null;
  }
}
