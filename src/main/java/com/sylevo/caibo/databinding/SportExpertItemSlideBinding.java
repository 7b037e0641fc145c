/*
 * Binds a small expert tile, a head image and a nickname, to a SportExpertType.ResultBean.
 * setResult, or setVariable with id 5, stores the result, sets dirty bit 1 and requests a rebind;
 * invalidateAll sets bit 2. executeBindings takes and clears the flags under the lock. When either
 * bit is set, it loads the head image through ExpertBindingAdapters and writes the nickname.
 */
package com.sylevo.caibo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cp365.binding.ExpertBindingAdapters;
import com.valrovo.expert.data.SportExpertType;

public class SportExpertItemSlideBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed, because all three views are bound and found by their layout tags: the
     * root at slot 0, the head image at 1 and the name at 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView expertName;
    private final ImageView headImage;
    private long mDirtyFlags;
    private SportExpertType.ResultBean mResult;
    private final LinearLayout rootLayout;

    public SportExpertItemSlideBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each lookup tag is cleared once its view is mapped; setRootTag then attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.headImage = (ImageView) bindings[1];
        this.headImage.setTag(null);
        this.expertName = (TextView) bindings[2];
        this.expertName.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    public void setResult(SportExpertType.ResultBean Result) {
        this.mResult = Result;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                // An object of another class throws ClassCastException on this cast; null is
                // accepted and clears the result.
                setResult((SportExpertType.ResultBean) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        String valueExpertsHead = null;
        String valueExpertsNickName = null;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SportExpertType.ResultBean result = this.mResult;
        // A null result leaves both values null, so null is passed to both the head loader and the
        // text setter below.
        if ((j & 3) != 0 && result != null) {
            valueExpertsHead = result.getHeadPortrait();
            valueExpertsNickName = result.getExpertsNickName();
        }
        if ((j & 3) != 0) {
            ExpertBindingAdapters.loadExpertHead(this.headImage, valueExpertsHead);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expertName, valueExpertsNickName);
        }
    }

    public static SportExpertItemSlideBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/sport_expert_item_slide_0".equals(view.getTag())) {
            return new SportExpertItemSlideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the mask 3 test in executeBindings, so a full invalidation
            // rewrites both views from the current result.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
