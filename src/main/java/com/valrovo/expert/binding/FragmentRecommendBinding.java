/*
 * Gives typed access to the fragment_recommend screen: an app bar with a collapsing toolbar, two
 * ViewPagers, a tab row, a RecyclerView, search and back images, and two TextViews, all under a
 * PtrFrameLayout root. The constructor fills thirteen slots through mapBindings and the ID table
 * and casts each slot to its field type. There are no variables, so setVariable always returns
 * false and a binding pass only resets the dirty flags. All behaviour on these views belongs to
 * whoever holds the public fields.
 */
package com.valrovo.expert.binding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovo.expert.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentRecommendBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve view IDs mapped to slots 1 to 12. Slot 0 is the root, which needs no entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags = -1L;
    public final ViewPager adViewPager;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ViewPager contentViewPager;
    public final ImageView imgBack;
    public final PtrFrameLayout refreshLayout;
    public final FrameLayout searchContainer;
    public final ImageView searchImg;
    public final RecyclerView shendanRecycler;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final TextView filterText;
    public final TextView infoText;

    static {
        sViewsWithIds.put(R.id.appbarlayout, 1);
        sViewsWithIds.put(R.id.collapsingtoolbar, 2);
        sViewsWithIds.put(R.id.ad_viewpager, 3);
        sViewsWithIds.put(R.id.tv_info, 4);
        sViewsWithIds.put(R.id.shendan_recycler, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.searchView, 7);
        sViewsWithIds.put(R.id.searchimg, 8);
        sViewsWithIds.put(R.id.img_back, 9);
        sViewsWithIds.put(R.id.tabLayout, 10);
        sViewsWithIds.put(R.id.tv_filter, 11);
        sViewsWithIds.put(R.id.content_viewpager, 12);
    }

    public FragmentRecommendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 is the highest slot (12) plus one. Each cast below must match the class of the view
        // registered under that slot, or the constructor throws ClassCastException; for example,
        // R.id.searchView lands in slot 7 and is read as a FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.adViewPager = (ViewPager) bindings[3];
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        this.contentViewPager = (ViewPager) bindings[12];
        this.imgBack = (ImageView) bindings[9];
        // The PtrFrameLayout fills slot 0, so it is the layout's root. It is kept as a public
        // field rather than a private rootView, and its tag is cleared here before setRootTag.
        this.refreshLayout = (PtrFrameLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.searchContainer = (FrameLayout) bindings[7];
        this.searchImg = (ImageView) bindings[8];
        this.shendanRecycler = (RecyclerView) bindings[5];
        this.tabLayout = (TabLayout) bindings[10];
        this.toolbar = (Toolbar) bindings[6];
        this.filterText = (TextView) bindings[11];
        this.infoText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentRecommendBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Since the constructor clears the root's tag, calling bind a second time on the same view
        // fails this check.
        if (!"layout/fragment_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecommendBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
