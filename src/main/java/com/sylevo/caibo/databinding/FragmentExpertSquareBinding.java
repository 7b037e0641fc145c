package com.sylevo.caibo.databinding;

import android.databinding.d_2;
import android.databinding.m;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sylevo.caibo.R;

/**
 * Binding for fragment_expert_square, exposing the tab strip and pager. The root stays private.
 */
public class FragmentExpertSquareBinding extends m{

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * -1 leaves every bit set, so e() is true before the first c().
     */
    private long mDirtyFlags = -1L;

    static {
        // Tabs go to slot 1 and the pager to slot 2, matching the casts below, and slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public FragmentExpertSquareBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is two mapped ids plus slot 0.
        Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        a(root);
        d();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        g();
    }

    @Override
    public boolean a(int variableId, Object variable) {
        // No variables exist, so any id is refused.
        return false;
    }

    @Override
    protected void c() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing happens under the lock. Nothing is written to the views because there are no
            // variables.
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentExpertSquareBinding bind(View view, d_2 bindingComponent) {
        // Throws unless the tag is this layout's marker, which keeps other layouts from binding
        // here.
        if (!"layout/fragment_expert_square_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentExpertSquareBinding(bindingComponent, view);
    }
}
