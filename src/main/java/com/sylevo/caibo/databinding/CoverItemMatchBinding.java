/*
 * Binds the cover_item_match layout: a cover image, home and away team text, a match time and a
 * second image, each reached through a typed field. The constructor fills the fields from the slot
 * array mapBindings builds using the static id table, and bind() first checks that the root
 * carries this layout's tag. The binding holds no variables or observed fields, so its dirty flag
 * only tracks whether a rebind is pending.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class CoverItemMatchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1–5 to the five ids. Slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView coverImage;
    public final RelativeLayout rootLayout;
    public final ImageView coverTakePart;
    public final TextView guessMatchAway;
    public final TextView guessMatchHome;
    public final TextView guessMatchTime;
    /**
     * Starts with all bits set, so a rebind is pending until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_iv, 1);
        sViewsWithIds.put(R.id.guess_match_time, 2);
        sViewsWithIds.put(R.id.guess_match_home, 3);
        sViewsWithIds.put(R.id.guess_match_away, 4);
        sViewsWithIds.put(R.id.cover_take_part, 5);
    }

    public CoverItemMatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has six slots, one for the root plus five ids. The number must be at least the
        // highest slot used.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root once the views are found.
        this.rootLayout.setTag(null);
        this.coverTakePart = (ImageView) bindings[5];
        this.guessMatchAway = (TextView) bindings[4];
        this.guessMatchHome = (TextView) bindings[3];
        this.guessMatchTime = (TextView) bindings[2];
        // Stores this binding on the root view, then marks the binding dirty and requests a
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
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
        // Every variable id is refused with false.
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
            // The flag is read and zeroed inside the lock, which is the only work done here.
            this.mDirtyFlags = 0L;
        }
    }

    public static CoverItemMatchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or with no tag, makes this throw rather than build a
        // mismatched binding.
        if (!"layout/cover_item_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CoverItemMatchBinding(bindingComponent, view);
    }
}
