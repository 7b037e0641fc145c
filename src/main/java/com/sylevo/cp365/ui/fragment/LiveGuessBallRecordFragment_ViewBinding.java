/*
 * Butter Knife binding for LiveGuessBallRecordFragment. After the base binding runs, the
 * constructor finds the required pull-to-refresh frame and empty-state text in the inflated layout
 * and sets them on the fragment. unbind clears both fields.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class LiveGuessBallRecordFragment_ViewBinding<T extends LiveGuessBallRecordFragment> extends
        BaseFragment_ViewBinding<T> {
    public LiveGuessBallRecordFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.liveguessball_ptrframe,
                "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = mTarget;
        super.unbind();

        target.mPtrFrameLayout = null;
        target.tv_empty = null;
    }
}
