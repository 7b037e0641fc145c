/*
 * Binds SockerBallMatchActivity's vsGuide field to the vs_guide ViewStub on top of the base
 * activity's bindings, and clears it again on unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class SockerBallMatchActivity_ViewBinding<T extends SockerBallMatchActivity> extends BaseActivity_ViewBinding<T> {

    public SockerBallMatchActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Throws if the layout has no vs_guide view of type ViewStub.
        target.vsGuide = Utils.findRequiredViewAsType(source, R.id.vs_guide,
          "field 'vsGuide'", ViewStub.class);
    }

    @Override
    public void unbind() {
        SockerBallMatchActivity target = (SockerBallMatchActivity) this.target;

        super.unbind();

        target.vsGuide = null;
    }
}
