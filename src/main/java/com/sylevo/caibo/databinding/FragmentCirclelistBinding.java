/*
 * Binds the fragment_circlelist layout: a pull-to-refresh PtrFrameLayout, a RecyclerView and a
 * go-to-top image under a FrameLayout root. The static table assigns the three ids to slots 1–3 of
 * the mapBindings array, and the constructor casts each slot into its field. bind() accepts only a
 * root tagged for this layout. With no variables or observed fields, the dirty flag only records
 * whether a rebind is pending.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentCirclelistBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The refresh frame takes slot 1, the list slot 2 and the gotop image slot 3.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * This field is filled from the view with the gotop id.
     */
    public final ImageView gotoTopButton;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;
    /**
     * The root stays private and is reached through getRoot().
     */
    private final FrameLayout rootLayout;
    /**
     * Every bit is set, so the binding starts with a pending rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.gotop, 3);
    }

    public FragmentCirclelistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has four slots: the root plus three ids. The PtrFrameLayout cast requires that
        // library's view at that id.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.gotoTopButton = (ImageView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout tag after mapping.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // Attaches the binding to the root, then requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0, which is all hasPendingBindings checks.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused.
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
            // Reads and resets the flag atomically with respect to invalidateAll. No views are
            // updated.
            this.mDirtyFlags = 0L;
        }
    }

    public static FragmentCirclelistBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match this layout exactly, or the call throws.
        if (!"layout/fragment_circlelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCirclelistBinding(bindingComponent, view);
    }
}
