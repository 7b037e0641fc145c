/*
 * Binds the pull-to-refresh layout of a CrazyInfoNormalFragment by id and clears that field on
 * unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrazyInfoNormalFragment_ViewBinding<T extends CrazyInfoNormalFragment> extends BaseFragment_ViewBinding<T> {
    public CrazyInfoNormalFragment_ViewBinding(T target, View source) {
        super(target, source);
        // Fails here if the layout has no PtrFrameLayout with this id.
        target.mPtrframlayout = Utils.findRequiredViewAsType(source, R.id.ptr_crazyinfo_normal, "field 'mPtrframlayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        CrazyInfoNormalFragment t = (CrazyInfoNormalFragment) this.mTarget;
        super.unbind();
        t.mPtrframlayout = null;
    }
}
