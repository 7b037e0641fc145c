/*
 * Butter Knife binding that assigns the required tab bar and pager views to CashFlowActivity's
 * fields when the layout is bound, and clears them again on unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class CashFlowActivity_ViewBinding<T extends CashFlowActivity> extends BaseActivity_ViewBinding<T> {
    public CashFlowActivity_ViewBinding(T t, View view) {
        super(t, view);

        t.mTablayout = Utils.findRequiredViewAsType(view, R.id.tablayout_flow, "field 'mTablayout'", TabLayout.class);
        t.mViewPager = Utils.findRequiredViewAsType(view, R.id.viewpager_flow, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields can still be cleared through this local
        // afterwards.
        final CashFlowActivity target = (CashFlowActivity) this.target;
        super.unbind();

        target.mTablayout = null;
        target.mViewPager = null;
    }
}
