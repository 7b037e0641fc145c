/*
 * Holds the views of one row of my posts and writes the post's title and creation time into two
 * text views. setPost stores the post, sets bit 1 and requests a rebind, and invalidateAll
 * replaces the flags with bit 2. executeBindings takes and clears the flags under the lock and,
 * when either bit is set, reads both fields from the current post and writes them. The swipe
 * layout, content, logo, status icon and delete view are only looked up here, so whatever shows in
 * them is set elsewhere.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.MyPostData;
import com.sylevo.cp365.customview.SwipeLayout;

/**
 * Binds one of my posts to its row: the title and the time. The logo, the review status icon and
 * the swipe-to-delete button are set by MyPostAdapter.
 */
public class MyPostItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.RelativeLayout contentView;
    public final android.widget.TextView deleteView;
    public final android.widget.ImageView logo;
    public final android.widget.ImageView statusIcon;
    public final SwipeLayout swipeLayout;
    public final android.widget.TextView timeText;
    public final android.widget.TextView titleText;
    /**
     * The post last given to setPost; while it is null, both texts are cleared.
     */
    private MyPostData.MyPostBean mPost;
    // bit 1: post, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 2 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.content_view, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.status_icon, 6);
        sViewsWithIds.put(R.id.delete_view, 7);
    }

    public MyPostItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills 8 slots: 0 is the root, 1 and 2 are the tagged title and time texts,
        // and 3 to 7 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        this.swipeLayout = (SwipeLayout) bindings[3];
        this.contentView = (android.widget.RelativeLayout) bindings[4];
        this.logo = (android.widget.ImageView) bindings[5];
        this.statusIcon = (android.widget.ImageView) bindings[6];
        this.deleteView = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with 0x2 still satisfies the 0x3 check, so the next pass
            // rewrites both texts even if no post was ever set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 18 is the only id accepted; for any other id the method returns false and does
            // nothing.
            case 18:
                setPost((MyPostData.MyPostBean) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The post reference is stored before bit 1 is set, so the pass triggered by the bit reads
     * this post; notifyPropertyChanged(18) tells listeners on the binding about the change.
     */
    public void setPost(MyPostData.MyPostBean Post) {
        this.mPost = Post;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so editing a post in place does not refresh the row; setPost has
        // to be called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setPost made during the
            // pass sets a new bit that gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String postTitle = null;
        String postCreateTime = null;
        MyPostData.MyPostBean post = mPost;
        // Example: a new binding has flags 0x2, and 0x2 & 0x3 = 2, so both texts are set; with no
        // post yet, both receive null and show empty.
        if ((dirtyFlags & 0x3L) != 0) {
            if (post != null) {
                postTitle = post.getTitle();
                // The creation time is shown as the raw string the post returns; no formatting is
                // applied.
                postCreateTime = post.getCreate_time();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, postTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, postCreateTime);
        }
    }

    public static MyPostItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag makes bind throw a RuntimeException instead of
        // building a binding.
        if (!"layout/item_mypost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyPostItemBinding(bindingComponent, view);
    }
}
