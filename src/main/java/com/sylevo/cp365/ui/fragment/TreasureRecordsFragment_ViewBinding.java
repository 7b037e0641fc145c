/*
 * Binds TreasureRecordsFragment's tab layout and pager on top of the base fragment's bindings.
 * Each lookup throws if the id is missing or has the wrong type, and unbind clears both fields
 * after the base unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class TreasureRecordsFragment_ViewBinding<T extends TreasureRecordsFragment> extends BaseFragment_ViewBinding<T> {
    public TreasureRecordsFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.treasurerecord_tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.treasurerecord_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the subclass fields are still reachable for
        // clearing afterwards.
        T target = this.target;

        super.unbind();

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
