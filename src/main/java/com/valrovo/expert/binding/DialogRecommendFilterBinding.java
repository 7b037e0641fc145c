/*
 * Holds typed references to the dialog_recommend_filter layout, which has two LinearLayout rows,
 * each holding a TextView and an ImageView. The constructor resolves all views in one mapBindings
 * pass driven by the static ID table, then marks the binding dirty. The layout declares no
 * variables, so setVariable turns down every ID and executeBindings only clears the dirty flags.
 * Callers change the views through the public fields, and instances come from bind, which first
 * checks the root's layout tag.
 */
package com.valrovo.expert.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovo.expert.R;

public class DialogRecommendFilterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource ID to its slot in the array that mapBindings returns. Slot 0 belongs
     * to the root, so the six IDs fill slots 1 to 6 and the array needs 7 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings. After that the field only ever holds 0 or the single bit 0x1 from
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public final TextView filterAll;
    public final ImageView filterAllImgSelected;
    public final TextView filterLatestfive;
    public final ImageView filterLatestfiveImgSelected;
    public final LinearLayout filterLlAll;
    public final LinearLayout filterLlLatestfive;
    private final LinearLayout rootView;

    static {
        sViewsWithIds.put(R.id.filter_ll_all, 1);
        sViewsWithIds.put(R.id.filter_all, 2);
        sViewsWithIds.put(R.id.filter_all_img_selected, 3);
        sViewsWithIds.put(R.id.filter_ll_latestfive, 4);
        sViewsWithIds.put(R.id.filter_latestfive, 5);
        sViewsWithIds.put(R.id.filter_latestfive_img_selected, 6);
    }

    public DialogRecommendFilterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 7 must stay one more than the highest slot in sViewsWithIds. Adding a view to
        // the table means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.filterAll = (TextView) bindings[2];
        this.filterAllImgSelected = (ImageView) bindings[3];
        this.filterLatestfive = (TextView) bindings[5];
        this.filterLatestfiveImgSelected = (ImageView) bindings[6];
        this.filterLlAll = (LinearLayout) bindings[1];
        this.filterLlLatestfive = (LinearLayout) bindings[4];
        this.rootView = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which carried the layout tag that bind checks. setRootTag
        // then attaches this binding to the root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static DialogRecommendFilterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag comes from the inflated layout. A view from another layout, or one
        // already bound and so with its tag cleared, throws here.
        if (!"layout/dialog_recommend_filter_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRecommendFilterBinding(bindingComponent, view);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
