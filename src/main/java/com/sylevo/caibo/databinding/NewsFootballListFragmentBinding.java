/*
 * Binds a frame layout holding a pull-to-refresh frame, a recycler list and a BlurringView, and
 * exposes them as public fields. The constructor maps four slots and queues a pass. With no
 * variables, the pass binds nothing and only clears the pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.sylevo.caibo.R;
import com.sylevo.cp365.customview.BlurringView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsFootballListFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; ptrFrameLayout takes slot 1, recyclerView slot 2 and blurring_view slot
     * 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.ptrFrameLayout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.blurring_view, 3);
    }
    
    // views
    public final BlurringView blurringView;
    private final FrameLayout rootLayout;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;

    /**
     * Begins with every bit set so that a binding is pending before the first pass.
     */
    private long dirtyFlags = -1L;

    public NewsFootballListFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.blurringView = (BlurringView)bindings[3] ;
        this.rootLayout = (FrameLayout)bindings[0] ;
        // The root is mapped by its tag rather than an id, and that tag is cleared once it is
        // mapped.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout)bindings[1] ;
        this.recyclerView = (RecyclerView)bindings[2] ;
        setRootTag(root);
        // Replaces -1L with 0x1 and schedules the pass that clears it.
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
            // The copied value is never read; resetting the field is what flips hasPendingBindings
            // to false.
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

    public static NewsFootballListFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root tagged with anything other than this layout's string, or not tagged, throws and
        // names the tag it found.
        if (!"layout/fragment_news_football_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFootballListFragmentBinding(bindingComponent, view);
    }
   
}
