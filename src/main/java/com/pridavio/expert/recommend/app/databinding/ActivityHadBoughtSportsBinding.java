/*
 * Exposes typed references to the views of a layout whose root is a LinearLayout holding a back
 * ImageView, a TabLayout, an indicator ImageView and a ViewPager. The constructor has mapBindings
 * locate views by the ids in sViewsWithIds, casts each array slot into its field, marks the root
 * and schedules a first binding pass. The layout declares no variables, so nothing can be set or
 * observed. executeBindings only clears the dirty flag that invalidateAll sets and
 * hasPendingBindings reads, all under the same lock.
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

public class ActivityHadBoughtSportsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is always the root,
     * so four ids need an array of size 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set so hasPendingBindings reports true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootView;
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

    public ActivityHadBoughtSportsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots follow sViewsWithIds, not field order: tab_indicator maps to 3 and tabLayout to 2,
        // so a cast on the wrong slot would throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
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

    public static ActivityHadBoughtSportsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view, including one with a
        // null tag, throws with the found tag in the message.
        if ("layout/activity_had_bought_sports_0".equals(view.getTag())) {
            return new ActivityHadBoughtSportsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
