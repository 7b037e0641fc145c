/*
 * Fills a tip-off entry's title and show time from an InfoTowerBean and passes its hit value to
 * ExpertInfoBindingAdapters.setCommentCount, which fills the comment view. setInfoTowerBean stores
 * the bean, sets bit 1 and requests a rebind, and invalidateAll replaces the flags with bit 2.
 * executeBindings takes and clears the flags under the lock and, if either bit is set, reads the
 * three strings and writes the views. The hot image is only looked up here and is not written by
 * the binding pass.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.InfoTowerData;

/**
 * Binds a tip-off entry of the match info tower: title, time and the "view all" line with the
 * number of tip-offs. The hot image is loaded by the adapter.
 */
public class PanItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView commentView;
    public final android.widget.ImageView hotImage;
    public final android.widget.TextView showTime;
    public final android.widget.TextView title;
    private InfoTowerData.InfoTowerBean mInfoTowerBean;
    // bit 1: infoTowerBean, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 2 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
        // The hot image and comment view fill slots 3 and 4 by id; the comment view is still
        // written in executeBindings even though it is found by id rather than by tag.
        sViewsWithIds.put(R.id.hot_image, 3);
        sViewsWithIds.put(R.id.comment_view, 4);
    }

    public PanItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Five slots: root 0, tagged title 1 and show time 2, then the two views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.showTime = (android.widget.TextView) bindings[2];
        this.showTime.setTag(null);
        this.hotImage = (android.widget.ImageView) bindings[3];
        this.commentView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 on its own passes the 0x3 check, so the next pass rewrites the title, time and
            // comment line.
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
            // Id 11 is the only one accepted; other ids return false.
            case 11:
                setInfoTowerBean((InfoTowerData.InfoTowerBean) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The stored bean is what the next pass reads; notifyPropertyChanged(11) signals the change to
     * listeners on this binding.
     */
    public void setInfoTowerBean(InfoTowerData.InfoTowerBean InfoTowerBean) {
        this.mInfoTowerBean = InfoTowerBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // The flags are taken and cleared in one locked step, so a bean set during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoTowerBeanTitle = null;
        String infoTowerBeanShowTime = null;
        String infoTowerBeanHit = null;
        InfoTowerData.InfoTowerBean infoTowerBean = mInfoTowerBean;
        // Example: a fresh binding has flags 0x2, 0x2 & 0x3 = 2, the bean is null, so title and
        // time get null and, because the hit is null too, the comment line is set to null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (infoTowerBean != null) {
                infoTowerBeanTitle = infoTowerBean.getTitle();
                infoTowerBeanShowTime = infoTowerBean.getShow_time();
                infoTowerBeanHit = infoTowerBean.getHit();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoTowerBeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showTime, infoTowerBeanShowTime);
            // The adapter needs a count; a bean without one clears the line.
            if (infoTowerBeanHit != null) {
                com.sylevo.cp365.binding.ExpertInfoBindingAdapters.setCommentCount(this.commentView, infoTowerBeanHit);
            } else {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.commentView, infoTowerBeanHit);
            }
        }
    }

    public static PanItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker is accepted; any other tag throws a
        // RuntimeException naming it.
        if (!"layout/item_infotower_pan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PanItemBinding(bindingComponent, view);
    }
}
