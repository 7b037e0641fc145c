/*
 * Binds the home fragment's pull-to-refresh frame after the base fields and clears it on unbind,
 * so the fragment keeps no view reference after teardown; a missing home_ptrframe view makes
 * binding fail at once.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds the hall's pull frame on top of the base fields.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseFragment_ViewBinding<T> {
    public HomeFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment t = (HomeFragment) this.mTarget;
        super.unbind();
        t.mPtrFrameLayout = null;
    }
}
