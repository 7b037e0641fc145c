/*
 * Binds a vertical layout holding a date text view, a pull-to-refresh frame and a recycler list,
 * and exposes the three as public fields. The constructor maps four slots and queues one pass.
 * With no variables, that pass binds nothing and only clears the pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MatchDetailsInfoFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; infodate, ptrFrameLayout and recyclerview take slots 1, 2 and 3,
     * matching the casts below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.infodate, 1);
        sViewsWithIds.put(R.id.ptrFrameLayout, 2);
        sViewsWithIds.put(R.id.recyclerview, 3);
    }
    
    // views
    public final TextView infoDate;
    private final LinearLayout rootLayout;
    public final PtrFrameLayout ptrFrameLayout;
    public final RecyclerView recyclerView;

    /**
     * Set to -1L so that a binding counts as pending from construction until the first pass.
     */
    private long dirtyFlags = -1L;

    public MatchDetailsInfoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 4 is the root plus three ids; the highest index read is 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.infoDate = (TextView)bindings[1] ;
        this.rootLayout = (LinearLayout)bindings[0] ;
        // The root is the only view reached by its tag here, and that tag is cleared after
        // mapping.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout)bindings[2] ;
        this.recyclerView = (RecyclerView)bindings[3] ;
        setRootTag(root);
        // Turns the initial -1L into 0x1 and schedules the pass.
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
            // Nothing reads the copied flags; zeroing the field is what makes hasPendingBindings
            // false afterwards.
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

    public static MatchDetailsInfoFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root with any tag other than this layout's string, or with none, throws and reports
        // the tag it saw.
        if (!"layout/fragment_matchdetailsinfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MatchDetailsInfoFragmentBinding(bindingComponent, view);
    }
   
}
