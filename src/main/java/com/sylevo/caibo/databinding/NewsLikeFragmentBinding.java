/*
 * Binds a frame layout with a header row, a divider line, a text view, a pull-to-refresh frame and
 * a recycler list, and exposes each as a public field. The constructor maps six slots and queues a
 * pass. No values are bound, so that pass only resets the pending flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsLikeFragmentBinding extends ViewDataBinding  {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root. like_layout, like_pop_line, like_change_tv, ptrFrameLayout and
     * like_recyclerView take slots 1 to 5 in that order, matching the casts in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.like_layout, 1);
        sViewsWithIds.put(R.id.like_pop_line, 2);
        sViewsWithIds.put(R.id.like_change_tv, 3);
        sViewsWithIds.put(R.id.ptrFrameLayout, 4);
        sViewsWithIds.put(R.id.like_recyclerView, 5);
    }
    
    // views
    public final TextView likeChangeTv;
    public final LinearLayout likeLayout;
    public final View likePopLine;
    public final RecyclerView likeRecyclerView;
    private final FrameLayout rootLayout;
    public final PtrFrameLayout ptrFrameLayout;

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first pass runs.
     */
    private long dirtyFlags = -1L;

    public NewsLikeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 is one more than the highest slot index, 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.likeChangeTv = (TextView)bindings[3] ;
        this.likeLayout = (LinearLayout)bindings[1] ;
        this.likePopLine = (View)bindings[2] ;
        this.likeRecyclerView = (RecyclerView)bindings[5] ;
        this.rootLayout = (FrameLayout)bindings[0] ;
        // The root is the view reached through its tag, and the tag is cleared after mapping.
        this.rootLayout.setTag(null);
        this.ptrFrameLayout = (PtrFrameLayout)bindings[4] ;
        setRootTag(root);
        // Sets the flag to 0x1 and queues the pass that clears it.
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
            // Nothing reads the local copy; zeroing the field ends the pending state.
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

    public static NewsLikeFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag passes. Any other tag, or a missing one, throws
        // with that tag in the message.
        if (!"layout/fragment_news_like_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsLikeFragmentBinding(bindingComponent, view);
    }
   
}
