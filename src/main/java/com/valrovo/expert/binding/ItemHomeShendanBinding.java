/*
 * Binds one CampInfoData.CampInfoBean to a row with a cover image, a title and an explanation, and
 * routes clicks on the row root to a CampInfoClickListener. setCampInfo and setListener, called
 * directly or through setVariable with IDs 5 and 10, store the value, set a dirty bit and request
 * a rebind. executeBindings then reads the bean's getters and pushes the values through
 * BindingAdapters and TextViewBindingAdapter. The click listener is attached on the pass after
 * invalidateAll and looks up the current listener and bean at click time, so later setters need no
 * reattachment.
 */
package com.valrovo.expert.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrovo.expert.bindingadapter.BindingAdapters;
import com.valrovo.expert.listener.CampInfoClickListener;
import com.valrovo.expert.data.CampInfoData;

public class ItemHomeShendanBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ID table: all four slots, the root and its three children, come from the layout's own
     * binding tags, and each of those tags is cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks a new listener, 0x2 a new bean and 0x4 a full refresh from invalidateAll. The
     * initial -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    public final ImageView cover;
    public final TextView explainText;
    public final TextView titleText;
    public final RelativeLayout rootView;
    private CampInfoData.CampInfoBean campInfo;
    private CampInfoClickListener mListener;
    private final View.OnClickListener callback0;

    public ItemHomeShendanBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cover = (ImageView) bindings[3];
        this.cover.setTag(null);
        this.explainText = (TextView) bindings[2];
        this.explainText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootView = (RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Wraps this object so that a click calls _internalCallbackOnClick with ID 1. It must
        // exist before invalidateAll, whose pass attaches it to the root.
        this.callback0 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static ItemHomeShendanBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_home_shendan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeShendanBinding(bindingComponent, view);
    }

    /**
     * Runs on each click of the root view. A null listener makes the click a no-op, while a null
     * bean is still passed on to a present listener.
     */
    @Override
    public final void _internalCallbackOnClick(int viewId, View viewArg) {
        // campInfo
        CampInfoData.CampInfoBean campInfo = this.campInfo;
        // mListener
        CampInfoClickListener mListener = this.mListener;
        // mListener != null
        boolean mListenerJavaLangObjectNull = false;

        mListenerJavaLangObjectNull = (mListener) != (null);
        if (mListenerJavaLangObjectNull) {
            mListener.onClick(campInfo);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The IDs match those passed to notifyPropertyChanged in the setters. Any other ID returns
        // false, and a value of the wrong type throws ClassCastException in the cast.
        if (10 == variableId) {
            setListener((CampInfoClickListener) variable);
        } else if (5 == variableId) {
            setCampInfo((CampInfoData.CampInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(CampInfoClickListener Listener) {

        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x1 is never tested in executeBindings, so a new listener rewrites no views; it
            // takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setCampInfo(CampInfoData.CampInfoBean CampInfo) {

        this.campInfo = CampInfo;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass redraws cover, title and
            // explanation.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CampInfoClickListener mListener = this.mListener;
        java.lang.String title = null;
        CampInfoData.CampInfoBean campInfo = this.campInfo;
        java.lang.String imgUrl = null;
        java.lang.String explanation = null;

        // Bit 0x2 (new bean) or 0x4 (invalidateAll) triggers the refresh. With a null bean, the
        // title, image URL and explanation stay null and are still handed to the adapters below.
        if ((dirtyFlags & 0x6L) != 0) {
                if (campInfo != null) {
                    // read campInfo.getTitle()
                    title = campInfo.getTitle();
                    // read campInfo.getImgUrl()
                    imgUrl = campInfo.getImgUrl();
                    // read campInfo.getExplain()
                    explanation = campInfo.getExplain();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.loadImage(this.cover, imgUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.explainText, explanation);
            BindingAdapters.setTitle(this.titleText, title);
        }
        // Only a full invalidation sets the click listener, because the callback reads the
        // listener and bean itself.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootView.setOnClickListener(callback0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
