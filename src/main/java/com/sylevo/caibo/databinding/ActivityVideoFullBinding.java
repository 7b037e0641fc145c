/*
 * Data-binding class for the full-screen video layout: the video view, a custom control and a play
 * button inside a root RelativeLayout. It has no variables, so binding work only moves the dirty
 * flag from set to cleared. The constructor maps the views by id, stores the binding on the root
 * and calls invalidateAll, which requests a rebind that executeBindings completes by resetting the
 * flag.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sylevo.caibo.R;

public class ActivityVideoFullBinding extends ViewDataBinding {
  
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the three child ids; slot 0 is the root container.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.customcontrol, 2);
        sViewsWithIds.put(R.id.playbtn, 3);
    }
    // views
    public final com.sylevo.cp365.customview.CustomControl customControl;
    private final android.widget.RelativeLayout videoContainer;
    public final android.widget.ImageView playButton;
    public final com.tencent.rtmp.ui.TXCloudVideoView videoView;
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public ActivityVideoFullBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 covers the root plus the three ids mapped above; the casts assume the layout uses
        // these exact view classes.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.customControl = (com.sylevo.cp365.customview.CustomControl) bindings[2];
        this.videoContainer = (android.widget.RelativeLayout) bindings[0];
        // Clearing the layout tag after mapping means bind will reject this root if it is called
        // on it again.
        this.videoContainer.setTag(null);
        this.playButton = (android.widget.ImageView) bindings[3];
        this.videoView = (com.tencent.rtmp.ui.TXCloudVideoView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityVideoFullBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag is accepted; any other tag throws.
        if (!"layout/activity_videofull_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoFullBinding(bindingComponent, view);
    }
}
