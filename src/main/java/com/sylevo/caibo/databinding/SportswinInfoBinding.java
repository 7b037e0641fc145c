/*
 * Holds the root, toolbar and two text views of the screen tagged layout/activity_sportswininfo_0
 * and binds no data. The constructor resolves four slots, the root by tag and three children by
 * id. With no variables, setVariable refuses every id and executeBindings only clears the flag
 * invalidateAll set.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class SportswinInfoBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1–3 are found by id and slot 0 is the root; the count of 4 passed to mapBindings must
     * stay one above the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.treasuretitle, 2);
        sViewsWithIds.put(R.id.stepcardinfo, 3);
    }
    // views
    private final LinearLayout rootLayout;
    public final TextView stepcardinfo;
    public final Toolbar toolbarActionbar;
    public final TextView treasuretitle;

    // requery flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public SportswinInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.stepcardinfo = (TextView) bindings[3];
        this.toolbarActionbar = (Toolbar) bindings[1];
        this.treasuretitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag bit only drives hasPendingBindings; nothing else reads it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Every id returns false, as there are no variables.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static SportswinInfoBinding bindSportswininfo(View view, DataBindingComponent bindingComponent) {
        // Rejects a root lacking this marker tag with a RuntimeException naming the tag found.
        if (!"layout/activity_sportswininfo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        SportswinInfoBinding binding = new SportswinInfoBinding(bindingComponent, view);
        return binding;
    }

}
