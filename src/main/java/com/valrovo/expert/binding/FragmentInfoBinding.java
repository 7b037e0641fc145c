/*
 * Exposes the back ImageView, the title TextView and the WebView of the fragment_info layout as
 * fields, resolved once in the constructor through the static ID table. No variables are declared,
 * so setVariable returns false for any ID and executeBindings just clears the dirty flags. Callers
 * fill the views directly, and bind creates instances only for a root carrying the matching layout
 * tag.
 */
package com.valrovo.expert.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrovo.expert.R;

public class FragmentInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings: the root takes slot 0, so the three IDs occupy slots 1 to 3
     * and the array size passed below is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings runs. invalidateAll then
     * narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final ImageView backButton;
    public final TextView titleText;
    public final WebView webView;
    private final LinearLayout rootView;

    static {
        sViewsWithIds.put(R.id.info_img_back, 1);
        sViewsWithIds.put(R.id.info_tv_title, 2);
        sViewsWithIds.put(R.id.info_webview, 3);
    }

    public FragmentInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
        this.webView = (WebView) bindings[3];
        this.rootView = (LinearLayout) bindings[0];
        // Removes the layout tag from the root, the value the check in bind relies on, before
        // setRootTag stores this binding there.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentInfoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than the layout's own, including null, throws a RuntimeException that
        // names the tag found.
        if (!"layout/fragment_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInfoBinding(bindingComponent, view);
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
