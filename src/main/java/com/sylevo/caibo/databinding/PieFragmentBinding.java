/*
 * Binds a frame layout that holds a single recycler list and exposes it as a public field. The
 * constructor maps two slots and queues a pass. That pass binds no values and only resets the
 * pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sylevo.caibo.R;

public class PieFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The one entry puts recyclerView in slot 1, after the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    
    // views
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * Every bit is set until the first pass clears them, so a binding counts as pending from
     * construction.
     */
    private long dirtyFlags = -1L;

    public PieFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at index 0 and the list at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout)bindings[0] ;
        // The root is mapped by its tag rather than an id, and that tag is cleared afterwards.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[1] ;
        setRootTag(root);
        // Replaces -1L with 0x1 and queues the pass.
        invalidateAll();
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
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            // The copy is unused; zeroing the field is what makes hasPendingBindings return false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static PieFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root without this layout's exact tag string, including one with no tag, throws and
        // reports the tag found.
        if (!"layout/fragment_pie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PieFragmentBinding(bindingComponent, view);
    }
   
}
