/*
 * Binds a frame layout that holds a recycler list and an empty-state text view, and exposes both
 * as public fields. The constructor maps three slots and queues a rebind that binds no values;
 * running it only clears the pending flag.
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

public class LeagueFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, recyclerView takes slot 1 and emptyTv takes slot 2, which matches the
     * casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.emptyTv, 2);
    }
    
    // views
    public final TextView emptyTv;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * Starts with all bits set so that a binding is pending before the first pass.
     */
    private long dirtyFlags = -1L;

    public LeagueFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyTv = (TextView)bindings[2] ;
        this.rootLayout = (FrameLayout)bindings[0] ;
        // The root is mapped by its tag rather than by an id, and that tag is cleared afterwards.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView)bindings[1] ;
        setRootTag(root);
        // Swaps the initial -1L for 0x1 and schedules the single empty pass.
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
            // Clearing the field is all the pass does; nothing reads the local copy.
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

    public static LeagueFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's tag, including an untagged one.
        if (!"layout/fragment_league_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LeagueFragmentBinding(bindingComponent, view);
    }
   
}
