/*
 * Binds a TreasureFragment's layout views to its fields with ButterKnife's Utils helper, and
 * clears them again on unbind. The constructor lets the base binding run first. It then looks up
 * each view by id under the source view and casts it to the field's type. unbind calls the parent
 * first and then sets each field here to null.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.cp365.customview.TreasureTopicIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TreasureFragment_ViewBinding<T extends TreasureFragment> extends BaseFragment_ViewBinding<T> {
    public TreasureFragment_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if the id is missing from the layout or the view has another type.
        // The quoted field text serves only that error message.
        target.mTopicViewPager = Utils.findRequiredViewAsType(source, R.id.treasure_hometop_vp, "field 'mTopicViewPager'", AutoScrollViewPager.class);
        target.mTvLunbo = Utils.findRequiredViewAsType(source, R.id.treasure_home_lunbo, "field 'mTvLunbo'", TextView.class);
        target.mFragmentViewPager = Utils.findRequiredViewAsType(source, R.id.treasure_homebottom_vp, "field 'mFragmentViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_treasure, "field 'mTabLayout'", TabLayout.class);
        target.mTreasureTopicIndicator = Utils.findRequiredViewAsType(source, R.id.buylottery_header_topicindicator, "field 'mTreasureTopicIndicator'", TreasureTopicIndicator.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.treasure_scroll_ll, "field 'll'", LinearLayout.class);
        target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtrFrameLayout'", PtrFrameLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'mAppBarLayout'", AppBarLayout.class);
    }

    @Override
    public void unbind() {
        // The target is taken into a local before super.unbind() runs, so the fields below can
        // still be cleared whatever state the parent leaves behind.
        TreasureFragment target = (TreasureFragment) this.target;
        super.unbind();

        // Nulling every field releases the views, so the fragment keeps no references into a
        // discarded view hierarchy.
        target.mTopicViewPager = null;
        target.mTvLunbo = null;
        target.mFragmentViewPager = null;
        target.mTabLayout = null;
        target.mTreasureTopicIndicator = null;
        target.fl = null;
        target.ll = null;
        target.mPtrFrameLayout = null;
        target.mAppBarLayout = null;
    }
}
