/*
 * Butter Knife binding for CrazyLiveActivity: the constructor fills the activity's tab layout,
 * view pager and splash ViewStub fields and routes clicks on the return view to back(), and
 * unbind() clears those fields and that listener.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class CrazyLiveActivity_ViewBinding<T extends CrazyLiveActivity> extends BaseActivity_ViewBinding<T> {
    public CrazyLiveActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.splashViewStup = Utils.findRequiredViewAsType(source, R.id.live_splash_root, "field 'splashViewStup'", ViewStub.class);
        // The return view is kept in liveReturnView so unbind() can detach its listener;
        // DebouncingOnClickListener filters rapid repeat clicks.
        View view = Utils.findRequiredView(source, R.id.live_return, "method 'back'");
        liveReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind() so the fields below are cleared on
        // that same instance.
        T target = this.target;
        super.unbind();

        target.mTabLayout = null;
        target.mViewPager = null;
        target.splashViewStup = null;

        liveReturnView.setOnClickListener(null);
        liveReturnView = null;
    }

    private View liveReturnView;
}
