/*
 * Binds a chat layout whose root is a RelativeLayout holding a ChatInput panel and a ListView, and
 * exposes those two views as public fields. The constructor finds the views once through
 * mapBindings, tags the root with this binding and marks everything dirty. The layout declares no
 * variables, so executeBindings has no view to update and only clears the dirty flags.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sylevo.caibo.R;
import com.sylevo.cp365.suixinbo.customviews.ChatInput;

public class FragmentSockerBallMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to their slots in the array that mapBindings returns; slot 0 always holds the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public final ChatInput inputPanel;
    public final ListView listView;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.group_input_panel, 1);
        sViewsWithIds.put(R.id.group_listView, 2);
    }

    public FragmentSockerBallMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the input panel at 1 and the list at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.inputPanel = (ChatInput) bindings[1];
        this.listView = (ListView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag so the view's own tag is free for other use once mapping
        // is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSockerBallMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view, including one
        // with a null tag, throws.
        if ("layout/fragment_sockerballmessage_0".equals(view.getTag())) {
            return new FragmentSockerBallMessageBinding(bindingComponent, view);
        }

        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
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
            // Taking and clearing the flags under the lock means an invalidateAll on another
            // thread is kept for the next pass rather than lost.
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
