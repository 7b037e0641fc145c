/*
 * Binds a ToAnnounceActivity's mPtrFrameLayout to the required view ptr_toannounce after the base
 * bindings. unbind runs the base unbind and then clears that field.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ToAnnounceActivity_ViewBinding<T extends ToAnnounceActivity> extends BaseActivity_ViewBinding<T> {
  public ToAnnounceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_toannounce, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPtrFrameLayout = null;
  }
}
