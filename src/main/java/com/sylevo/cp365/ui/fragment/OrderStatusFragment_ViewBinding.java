/*
 * Binds OrderStatusFragment's pull-to-refresh layout from the inflated view through Butter Knife's
 * required-view lookup, which fails if the id is absent. unbind clears that field after the base
 * binding's unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderStatusFragment_ViewBinding<T extends OrderStatusFragment> extends BaseFragment_ViewBinding<T> {
    public OrderStatusFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.orderstatus_ptrframe, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;

        super.unbind();

        target.mPtrFrameLayout = null;
    }
}
