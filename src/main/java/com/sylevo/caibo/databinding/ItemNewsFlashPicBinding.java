/*
 * Fills a single-picture news-flash row from one SportsHomeInfo.DataEntity. setEntity, or
 * setVariable with id 5, stores the entity, ORs dirty bit 0x1 into the mask and schedules a
 * rebind. executeBindings takes and clears the mask under the lock, then writes the content, the
 * create time and entry 0 of the picture list into the three views. invalidateAll uses bit 0x2 to
 * force that pass without a new entity.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.binding.ImageBindingAdapters;
import com.sylevo.cp365.caibodata.SportsHomeInfo;

/**
 * Binds one entry of the sports news flash (variable 5, set by SportsFlashAdapter) to
 * a flash with one picture: content, time and the picture.
 */
public class ItemNewsFlashPicBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView contentText;
    public final android.widget.ImageView image;
    public final android.widget.TextView timeText;
    /**
     * The entity is read by executeBindings on each pass and stays null until setEntity is called.
     */
    private SportsHomeInfo.DataEntity mEntity;
    // bit 1: entity, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    public ItemNewsFlashPicBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The array size of 4 covers the root and the three bound views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (android.widget.TextView) bindings[1];
        this.contentText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[2];
        this.timeText.setTag(null);
        this.image = (android.widget.ImageView) bindings[3];
        this.image.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 with 0x2, which is enough to make the first pass write to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any pending 0x1 is overwritten, but the pass reads mEntity directly, so the entity
            // is still applied.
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
            case 5:
                // A wrong type throws ClassCastException here; any id other than 5 returns false
                // and leaves the row unchanged.
                setEntity((SportsHomeInfo.DataEntity) variable);
                return true;
            default:
                return false;
        }
    }

    public void setEntity(SportsHomeInfo.DataEntity Entity) {
        this.mEntity = Entity;
        synchronized (this) {
            // ORing keeps any 0x2 already set; either bit alone passes the 0x3 test in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // The views are not touched here; they change only when the scheduled executeBindings
        // runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together under the lock means a change that arrives during the
            // pass raises a new bit rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String entityContent = null;
        String entityCreateTime = null;
        java.util.List<String> entityPic = null;
        SportsHomeInfo.DataEntity entity = mEntity;
        // For example, the mask 0x1 from setEntity gives 0x1 & 0x3 = 1, so the views are
        // rewritten; a mask of 0 skips everything.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null entity writes null text and clears the picture.
            if (entity != null) {
                entityContent = entity.getContent();
                entityCreateTime = entity.getCreate_time();
                entityPic = entity.getPic();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, entityContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, entityCreateTime);
            // A flash without pictures keeps its image views empty.
            if (entityPic != null) {
                // Only index 0 is used, so any further pictures in the list are not shown by this
                // row.
                ImageBindingAdapters.setImageFromList(this.image, entityPic, 0);
            } else {
                // The drawable is cleared so that a reused row does not show the picture of an
                // earlier entity.
                this.image.setImageDrawable(null);
            }
        }
    }

    public static ItemNewsFlashPicBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_news_flash_pic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor runs only after the tag check succeeds, so a mismatched view never gets
        // a binding.
        return new ItemNewsFlashPicBinding(bindingComponent, view);
    }
}
