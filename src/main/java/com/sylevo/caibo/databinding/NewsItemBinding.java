/*
 * Writes a news entry's title, show time and hit count from an InfoTowerBean into three text
 * views. setInfoTowerBean stores the bean, sets bit 1 and requests a rebind, and invalidateAll
 * replaces the flags with bit 2. executeBindings takes and clears the flags under the lock and, if
 * either bit is set, reads all three strings from the current bean and writes them, clearing the
 * texts when the bean is null. Every view apart from the root is found by its binding tag, so the
 * id map is left empty.
 */
package com.sylevo.caibo.databinding;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.InfoTowerData;

/**
 * Binds a news entry of the match info tower: its title, time and hit count.
 */
public class NewsItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left empty because no view is looked up by id here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView hitCount;
    public final android.widget.TextView showTime;
    public final android.widget.TextView title;
    /**
     * The bean last passed to setInfoTowerBean; while it is null, all three texts are cleared.
     */
    private InfoTowerData.InfoTowerBean mInfoTowerBean;
    // bit 1: infoTowerBean, bit 2: invalidateAll
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 are bound views found by their binding_N tags; the ids follow.
        sViewsWithIds = new android.util.SparseIntArray();
    }

    public NewsItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in 0 and the title, show time and hit count texts in 1 to 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.title.setTag(null);
        this.showTime = (android.widget.TextView) bindings[2];
        this.showTime.setTag(null);
        this.hitCount = (android.widget.TextView) bindings[3];
        this.hitCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone is enough for the 0x3 check, so the next pass rewrites all three texts.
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
            // Only id 11 is accepted; any other id returns false, meaning not handled.
            case 11:
                setInfoTowerBean((InfoTowerData.InfoTowerBean) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * The bean is stored before bit 1 is set so that the scheduled pass reads it;
     * notifyPropertyChanged(11) informs listeners on this binding.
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
        // Nothing is observed, so changes inside the bean show only after setInfoTowerBean is
        // called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // A bean set while the pass runs sets a new bit after this clearing step, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoTowerBeanTitle = null;
        String infoTowerBeanShowTime = null;
        String infoTowerBeanHit = null;
        InfoTowerData.InfoTowerBean infoTowerBean = mInfoTowerBean;
        // Example: after setInfoTowerBean(null) the flags hold 0x1, 0x1 & 0x3 = 1, the bean is
        // null, and all three texts are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (infoTowerBean != null) {
                infoTowerBeanTitle = infoTowerBean.getTitle();
                infoTowerBeanShowTime = infoTowerBean.getShow_time();
                infoTowerBeanHit = infoTowerBean.getHit();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoTowerBeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.showTime, infoTowerBeanShowTime);
            // The hit count is shown exactly as the string the bean returns, with no counting or
            // formatting.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hitCount, infoTowerBeanHit);
        }
    }

    public static NewsItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The marker tag check rejects any view not inflated from this layout by throwing a
        // RuntimeException.
        if (!"layout/item_infotower_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsItemBinding(bindingComponent, view);
    }
}
