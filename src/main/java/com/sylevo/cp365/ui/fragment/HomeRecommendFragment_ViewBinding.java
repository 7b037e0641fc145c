/*
 * Binds the recommend page's pull-to-refresh frame after the base bindings and fails at once if
 * ptr_home_recommend is absent. unbind reads the target before super.unbind() and then nulls the
 * field, so no view outlives the binding.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the recommend page's pull frame on top of the base fields.
 */
public class HomeRecommendFragment_ViewBinding<T extends HomeRecommendFragment> extends BaseFragment_ViewBinding<T> {
    public HomeRecommendFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_home_recommend, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeRecommendFragment t = (HomeRecommendFragment) this.mTarget;
        super.unbind();
        t.ptrFrameLayout = null;
    }
}
