/*
 * Gives typed access to a LinearLayout root containing a back ImageView, a TabLayout, an indicator
 * ImageView and a ViewPager. The same id-to-slot table drives both mapBindings and the
 * constructor's casts. The root is published here as a public field. With no layout variables, a
 * binding pass only resets the shared dirty flag, which the constructor's invalidateAll sets to 1
 * and executeBindings returns to 0.
 */
package com.pridavio.expert.recommend.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridavio.expert.recommend.app.R;

public class ActivitySportsHadReleaseBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must stay unique and below the size passed to mapBindings, or a view would
     * overwrite another or fall outside the array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    /**
     * Public, unlike the other fields that hold roots, so callers can reach the root LinearLayout
     * directly.
     */
    public final LinearLayout rootView;
    public final ImageView returnIv;
    public final ImageView tabIndicator;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.return_iv, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.tab_indicator, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }

    public ActivitySportsHadReleaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root at slot 0 plus the four mapped views at slots 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's layout tag now that the view has been matched, before setRootTag marks
        // the root with this binding.
        this.rootView.setTag(null);
        this.returnIv = (ImageView) bindings[1];
        this.tabIndicator = (ImageView) bindings[3];
        this.tabLayout = (TabLayout) bindings[2];
        this.viewPager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, Object object) {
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
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is nonzero, so hasPendingBindings is true until the rebind scheduled below
            // runs executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public static ActivitySportsHadReleaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched tag means the view was not inflated from this layout, so the casts would be
        // unsafe; the method throws rather than construct.
        if ("layout/activity_sports_had_release_0".equals(view.getTag())) {
            return new ActivitySportsHadReleaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
