/*
 * Binds the pull-to-refresh container with id ptrFrame to the cash flow fragment's ptrFrameLayout
 * field, and nulls that field again in unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CashFlowFragment_ViewBinding<T extends CashFlowFragment> extends BaseFragment_ViewBinding<T> {
    public CashFlowFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    }

    /**
     * Clears the field set by the constructor after the base binding is released; fragment code
     * that reads ptrFrameLayout after this sees null.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.ptrFrameLayout = null;
    }
}
