/*
 * Holds the views of a ball-match screen layout: a toolbar with a title, a tab layout over a view
 * pager, a bottom content bar, a statistics container, an analysis image and a ViewStub wrapped in
 * a ViewStubProxy. The layout declares no binding variables. executeBindings therefore only clears
 * dirtyFlags, then forwards the pass to the stub's own binding once it has been inflated. bind
 * insists on the layout tag before the constructor runs.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class SocketBallMatchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All eight child views are located by id into slots 1–8. Slot 0 is the root RelativeLayout,
     * found by its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.treasuretitle, 2);
        sViewsWithIds.put(R.id.bottomcontent, 3);
        sViewsWithIds.put(R.id.statisticscontainer, 4);
        sViewsWithIds.put(R.id.tablayout, 5);
        sViewsWithIds.put(R.id.analysis, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.vs_guide, 8);
    }

    public final ImageView analysisImage;
    public final LinearLayout bottomContent;
    public final FrameLayout statisticsContainer;
    public final TabLayout tabLayout;
    public final Toolbar toolbarActionbar;
    public final TextView treasureTitle;
    public final ViewPager viewPager;
    public final ViewStubProxy guideViewStub;
    // views
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public SocketBallMatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.analysisImage = (ImageView) bindings[6];
        this.bottomContent = (LinearLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statisticsContainer = (FrameLayout) bindings[4];
        this.tabLayout = (TabLayout) bindings[5];
        this.toolbarActionbar = (Toolbar) bindings[1];
        this.treasureTitle = (TextView) bindings[2];
        this.viewPager = (ViewPager) bindings[7];
        // Wrapping the stub lets the data binding framework create a binding for its layout when
        // the stub inflates. setContainingBinding ties that child binding to this one, so
        // executeBindings below can run it.
        this.guideViewStub = new ViewStubProxy((ViewStub) bindings[8]);
        this.guideViewStub.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    public static SocketBallMatchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag spells the layout name as it stands. A view from any other layout is
        // refused with a RuntimeException.
        if (!"layout/activity_sockerballmatch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocketBallMatchBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
        }
        return variableSet;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated, so the child pass only runs
        // after that.
        if (this.guideViewStub.getBinding() != null) {
            executeBindingsOn(this.guideViewStub.getBinding());
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this binding uses; it keeps hasPendingBindings true until the
            // next pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
