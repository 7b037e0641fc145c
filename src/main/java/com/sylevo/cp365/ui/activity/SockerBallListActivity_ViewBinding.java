/*
 * ButterKnife view binding for SockerBallListActivity. The constructor looks up the required
 * PtrFrameLayout by id and assigns it, and unbind clears that field after the base unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SockerBallListActivity_ViewBinding<T extends SockerBallListActivity> extends BaseActivity_ViewBinding<T> {
    public SockerBallListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mPtrFrameLayout = null;
    }
}
