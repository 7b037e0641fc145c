/*
 * Binds the expert screen layout, whose root is a PtrFrameLayout containing an app bar, a
 * RecyclerView, a flip text view, a tab layout, a view pager and a marquee view. The constructor
 * maps all seven slots in one mapBindings pass and casts each slot to its view type. Three extra
 * public fields point at the same objects as appbarLayout, expertViewPager and superRecyclerView,
 * so code can use either name to reach one view. No variables are declared, so after construction
 * the only job left is keeping the dirty flags for hasPendingBindings and executeBindings.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevo.caibo.R;
import com.sylevo.cp365.customview.FlipTextView;
import com.sunfusheng.marqueeview.MarqueeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentSportsExpertBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ID entries, one for each view from slot 1 to slot 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final AppBarLayout appbarLayout;
    public final FlipTextView expertFlipTextView;
    public final ViewPager expertViewPager;
    /**
     * All bits are set until invalidateAll in the constructor replaces the value with 1.
     */
    private long mDirtyFlags = -1L;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView superRecyclerView;
    public final TabLayout tabLayout;
    public final AppBarLayout appBarLayout;
    public final ViewPager viewPager;
    public final RecyclerView recyclerView;
    public final MarqueeView marqueeView;

    static {
        sViewsWithIds.put(R.id.appbarLayout, 1);
        sViewsWithIds.put(R.id.super_recyclerView, 2);
        sViewsWithIds.put(R.id.expertFlipTv, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.expert_viewpager, 5);
        sViewsWithIds.put(R.id.marquee_view, 6);
    }

    public FragmentSportsExpertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are seven slots: the root at 0 plus six views found by ID at 1 to 6. Adding an ID
        // entry means raising this count to one above the new largest index.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[1];
        this.expertFlipTextView = (FlipTextView) bindings[3];
        this.expertViewPager = (ViewPager) bindings[5];
        // The root itself fills slot 0, so the layout's outer view must be a PtrFrameLayout.
        this.ptrFrameLayout = (PtrFrameLayout) bindings[0];
        // Only the root is tagged for binding, so it is the only view whose tag has to be cleared.
        this.ptrFrameLayout.setTag(null);
        this.superRecyclerView = (RecyclerView) bindings[2];
        this.tabLayout = (TabLayout) bindings[4];
        // The fragment reaches the app bar, the pager and the grid under these names.
        this.appBarLayout = this.appbarLayout;
        this.viewPager = this.expertViewPager;
        this.recyclerView = this.superRecyclerView;
        // The marquee view sits in slot 6, the last index that the array size of seven allows.
        this.marqueeView = (MarqueeView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSportsExpertBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag means the view came from another layout, so it is rejected with
        // an exception.
        if ("layout/fragment_sports_expert_0".equals(view.getTag())) {
            return new FragmentSportsExpertBinding(bindingComponent, view);
        }

        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are defined, so each call reports false.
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


        synchronized (this) {
            // The flags are only reset; this layout has no binding expressions to evaluate.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty, so hasPendingBindings returns true until the scheduled
            // executeBindings has run.
            this.mDirtyFlags = 1L;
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
