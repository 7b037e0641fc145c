/*
 * Binds the crazy_item_news_layout row, exposing its image, title, name and read-count text views
 * as fields. Four ids map to slots 1–4 of the array that mapBindings fills, and the constructor
 * casts each slot into place. bind() guards against views from another layout by comparing the
 * root tag, and the lock-guarded dirty flag only tells whether a rebind is still pending.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class CrazyItemNewsLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image takes slot 1, and the title, name and read text take slots 2, 3 and 4. Slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView newsImage;
    public final TextView newsName;
    public final TextView newsRead;
    public final TextView newsTitle;
    public final LinearLayout rootLayout;
    /**
     * Initialised with all bits set, so a fresh binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.crazy_item_news_iv, 1);
        sViewsWithIds.put(R.id.crazy_item_news_title, 2);
        sViewsWithIds.put(R.id.crazy_item_news_name, 3);
        sViewsWithIds.put(R.id.crazy_item_news_read, 4);
    }

    public CrazyItemNewsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has five slots, the root plus four ids. A view whose type differs from its
        // cast fails here.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.newsImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the root's layout tag now that mapping is done.
        this.rootLayout.setTag(null);
        this.newsName = (TextView) bindings[3];
        this.newsRead = (TextView) bindings[4];
        this.newsTitle = (TextView) bindings[2];
        // Ties the binding to the root view so it can be found from the view again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock keeps this read consistent with invalidateAll and executeBindings on other
            // threads.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id, so nothing can be set on this binding.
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
            // Clears the pending state in one locked step. There are no variables to push into
            // views.
            this.mDirtyFlags = 0L;
        }
    }

    public static CrazyItemNewsLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws.
        if (!"layout/crazy_item_news_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CrazyItemNewsLayoutBinding(bindingComponent, view);
    }
}
