/*
 * Adds the pull-to-refresh frame to the views the superclass binding sets on the record activity,
 * and on unbind clears that field after the superclass has unbound.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FootballGameRecordActivity_ViewBinding<T extends FootballGameRecordActivity> extends BaseActivity_ViewBinding<T> {
  public FootballGameRecordActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.footballgame_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mPtrFrameLayout = null;
  }
}
