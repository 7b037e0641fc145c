/*
 * Extends the base fragment's view binding by also binding and clearing `mPtrFrameLayout` for this
 * fragment.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FollowBuyProgressFragment_ViewBinding<T extends FollowBuyProgressFragment> extends BaseFragment_ViewBinding<T> {
    public FollowBuyProgressFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Throws if the layout has no `PtrFrameLayout` with this id, so the pull-to-refresh frame
        // is guaranteed before `onViewCreated` uses it.
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.followbuyer_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before `super.unbind()`, so the field can be nulled through this
        // local whatever the superclass does with `mTarget`.
        T target = this.mTarget;

        super.unbind();

        target.mPtrFrameLayout = null;
    }
}
