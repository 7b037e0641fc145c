/*
 * Finds the tips text view and the pull-to-refresh layout in the fragment's view and stores them
 * in its fields after the base binding runs; unbind clears both after the base unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HorseLiveRecordFragment_ViewBinding<T extends HorseLiveRecordFragment> extends BaseFragment_ViewBinding<T> {
  public HorseLiveRecordFragment_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.tvpknull = Utils.findRequiredViewAsType(source, R.id.pkpulltorefresh_tv_tips, "field 'tvpknull'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_myhorse, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.mTarget;
    super.unbind();

    target.tvpknull = null;
    target.mPtrFrameLayout = null;
  }
}
