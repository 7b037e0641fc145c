/*
 * Data-binding class for the video details layout. It looks up its nineteen child views by id,
 * plus the root layout, and exposes them as final fields so the activity can use them directly. No
 * binding variables or observed fields exist, so setVariable rejects every id and executeBindings
 * only clears the dirty flag. invalidateAll, which the constructor calls, marks one dirty bit and
 * requests a rebind, after which hasPendingBindings is false again.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.sylevo.caibo.R;

public class ActivityVideoDetailsBinding extends ViewDataBinding {
  
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array from mapBindings; slot 0 is the root, so
     * slots run 1 through 19.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_actionbar, 1);
        sViewsWithIds.put(R.id.treasuretitle, 2);
        sViewsWithIds.put(R.id.commentNum, 3);
        sViewsWithIds.put(R.id.video_title_content, 4);
        sViewsWithIds.put(R.id.videotitle, 5);
        sViewsWithIds.put(R.id.videoauthor, 6);
        sViewsWithIds.put(R.id.videocontent, 7);
        sViewsWithIds.put(R.id.video_view, 8);
        sViewsWithIds.put(R.id.img_card, 9);
        sViewsWithIds.put(R.id.customcontrol, 10);
        sViewsWithIds.put(R.id.playbutton, 11);
        sViewsWithIds.put(R.id.ptrFrameLayout, 12);
        sViewsWithIds.put(R.id.recyclerView, 13);
        sViewsWithIds.put(R.id.bottombar, 14);
        sViewsWithIds.put(R.id.writecomment, 15);
        sViewsWithIds.put(R.id.collect, 16);
        sViewsWithIds.put(R.id.share, 17);
        sViewsWithIds.put(R.id.like, 18);
        sViewsWithIds.put(R.id.likenumber, 19);
    }
    // views
    public final android.widget.RelativeLayout bottomBar;
    public final android.widget.ImageView collectButton;
    public final android.widget.TextView commentNum;
    public final com.sylevo.cp365.customview.CustomControl customControl;
    public final android.widget.ImageView imageCard;
    public final android.widget.ImageView likeButton;
    public final android.widget.TextView likeNumber;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView shareButton;
    public final android.widget.ImageView playButton;
    public final in.srain.cube.views.ptr.PtrFrameLayout ptrFrameLayout;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView treasureTitle;
    public final android.widget.RelativeLayout videoTitleLayout;
    public final android.widget.TextView videoTitle;
    public final android.widget.RelativeLayout videoContentLayout;
    public final android.widget.TextView videoAuthor;
    public final com.tencent.rtmp.ui.TXCloudVideoView videoView;
    public final android.widget.TextView writeComment;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 1 before any
     * rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    
    public ActivityVideoDetailsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 20 is the array size: the root plus the 19 ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottomBar = (android.widget.RelativeLayout) bindings[14];
        this.collectButton = (android.widget.ImageView) bindings[16];
        this.commentNum = (android.widget.TextView) bindings[3];
        this.customControl = (com.sylevo.cp365.customview.CustomControl) bindings[10];
        this.imageCard = (android.widget.ImageView) bindings[9];
        this.likeButton = (android.widget.ImageView) bindings[18];
        this.likeNumber = (android.widget.TextView) bindings[19];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag after mapping stops a later bind call on the same view
        // from passing the tag check.
        this.rootLayout.setTag(null);
        this.shareButton = (android.widget.ImageView) bindings[17];
        this.playButton = (android.widget.ImageView) bindings[11];
        this.ptrFrameLayout = (in.srain.cube.views.ptr.PtrFrameLayout) bindings[12];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[13];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.treasureTitle = (android.widget.TextView) bindings[2];
        this.videoTitleLayout = (android.widget.RelativeLayout) bindings[4];
        this.videoTitle = (android.widget.TextView) bindings[5];
        // Slot 7 comes from R.id.videocontent and slot 6 from R.id.videoauthor, so each field's
        // index must be kept in step with the static map when ids change.
        this.videoContentLayout = (android.widget.RelativeLayout) bindings[7];
        this.videoAuthor = (android.widget.TextView) bindings[6];
        this.videoView = (com.tencent.rtmp.ui.TXCloudVideoView) bindings[8];
        this.writeComment = (android.widget.TextView) bindings[15];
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
    public static ActivityVideoDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag and throws with the tag it found.
        if (!"layout/activity_video_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVideoDetailsBinding(bindingComponent, view);
    }
}
