/*
 * Binds a frame layout containing a pull-to-refresh frame, a recycler list and a date header text
 * view, and exposes each as a public field. The constructor maps four slots and queues a pass.
 * That pass has no values to bind and only resets the pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsFlashFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; flash_ptrFrameLayout goes to slot 1, flash_recyclerView to slot 2 and
     * item_flash_date_head to slot 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.flash_ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.flash_recyclerView, 2);
        sViewsWithIds.put(R.id.item_flash_date_head, 3);
    }
    
    // views
    public final PtrFrameLayout flashPtrFrameLayout;
    public final RecyclerView flashRecyclerView;
    public final TextView itemFlashDateHead;
    private final FrameLayout rootLayout;

    /**
     * Every bit starts set, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1L;

    public NewsFlashFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots, one more than the highest index used, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.flashPtrFrameLayout = (PtrFrameLayout)bindings[1] ;
        this.flashRecyclerView = (RecyclerView)bindings[2] ;
        this.itemFlashDateHead = (TextView)bindings[3] ;
        this.rootLayout = (FrameLayout)bindings[0] ;
        // The root is mapped through its tag, not an id, and the tag is cleared once it is mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and queues the single empty pass.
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
            // The local copy goes unused; zeroing the field is all the pass does, after which no
            // binding is pending.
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

    public static NewsFlashFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag string is accepted. Any other tag, or none, throws with the found
        // tag in the message.
        if (!"layout/fragment_news_flash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFlashFragmentBinding(bindingComponent, view);
    }
   
}
