/*
 * Binds the crazy_info_include_chat layout by holding its title text, explain text and root layout
 * as fields. The static table places the two ids in slots 1 and 2, and the constructor reads them
 * from the array mapBindings returns. bind() checks the layout tag before building, and the
 * synchronized dirty flag only marks whether a rebind is pending.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class CrazyInfoIncludeChatBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The title id takes slot 1 and the explain id slot 2. The root is always slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView explainText;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    /**
     * -1 means every bit is dirty, so the binding starts out pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_host_header_chat_title, 1);
        sViewsWithIds.put(R.id.info_host_header_chat_explain, 2);
    }

    public CrazyInfoIncludeChatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has three slots: the root and the two mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.explainText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The layout tag on the root is cleared after mapping.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // Attaches this binding to the root, then forces the first rebind through invalidateAll.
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
            // Setting the flag to 1 is enough for hasPendingBindings to report true until the next
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No field of this binding is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static CrazyInfoIncludeChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws with the tag in the message.
        if (!"layout/crazy_info_include_chat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CrazyInfoIncludeChatBinding(bindingComponent, view);
    }
}
