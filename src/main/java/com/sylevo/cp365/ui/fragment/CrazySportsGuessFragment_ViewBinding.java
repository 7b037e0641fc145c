/*
 * Binds the pull-to-refresh layout and the bottom bar of a CrazySportsGuessFragment by id. Unbind
 * sets both fields back to null after the base class has unbound.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.v1.guess.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CrazySportsGuessFragment_ViewBinding<T extends CrazySportsGuessFragment> extends BaseFragment_ViewBinding<T> {
    public CrazySportsGuessFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_framelayout, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        // This bottom bar uses the same id that the guess fragment binding uses for its own bottom
        // bar.
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.jcfootball_bottom, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CrazySportsGuessFragment target = (CrazySportsGuessFragment) this.mTarget;
        super.unbind();
        target.ptrFrameLayout = null;
        target.rl_bottom = null;
    }
}
