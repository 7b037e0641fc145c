/*
 * Binds one fan row from a Fans.FansBean: the head picture, the nickname, and an attention line
 * built from a string resource plus the fan's create_time, all inside a RelativeLayout root.
 * setFansBean and invalidateAll raise bits in mDirtyFlags and request a rebind. executeBindings
 * takes those bits under the lock, reads the bean once and writes all three views.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.Fans;

public class FansItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView attentionText;
    public final android.widget.ImageView headImage;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView nickName;
    // variables
    private Fans.FansBean fansBean;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FansItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: root at 0, head image at 1, nickname at 2 and attention text at 3; all are
        // found by tag.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.attentionText = (android.widget.TextView) bindings[3];
        this.attentionText.setTag(null);
        this.headImage = (android.widget.ImageView) bindings[1];
        this.headImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickName = (android.widget.TextView) bindings[2];
        this.nickName.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which runs even when no bean has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
            // Variable id 8 is the only one handled; other ids return false.
            if (8 == variableId) {
                setFansBean((Fans.FansBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setFansBean(Fans.FansBean FansBean) {
        // The bean is stored before 0x1 is raised, so the scheduled pass sees it.
        this.fansBean = FansBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setter that runs during this pass
            // schedule a fresh one instead of losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sylevo.cp365.caibodata.Fans.FansBean fansBean = this.fansBean;
        java.lang.String fansBeanCreate_time = null;
        java.lang.String attentionTextAndroidContentResResourcesGetStringAttendateFansBeanCreate_time = null;
        java.lang.String fansBeanNick_name = null;
        android.content.res.Resources attentionTextGetResourcesGetString = null;
        java.lang.String attentionTextGetResourcesGetStringAttendate = null;
        java.lang.String fansBeanHead_pic = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean all three strings stay null.
                if (fansBean != null) {
                    // read fansBean.create_time
                    fansBeanCreate_time = fansBean.getCreate_time();
                    // read fansBean.nick_name
                    fansBeanNick_name = fansBean.getNick_name();
                    // read fansBean.head_pic
                    fansBeanHead_pic = fansBean.getHead_pic();
                }


                // read attentionText.getResources()
                attentionTextGetResourcesGetString = attentionText.getResources();
                // read attentionText.getResources().getString(R.string.attendate)
                attentionTextGetResourcesGetStringAttendate = attentionTextGetResourcesGetString.getString(R.string.attendate);


                // read (attentionText.getResources().getString(R.string.attendate)) + (fansBean.create_time)
                attentionTextAndroidContentResResourcesGetStringAttendateFansBeanCreate_time = (attentionTextGetResourcesGetStringAttendate) + (fansBeanCreate_time);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views are written together whenever 0x1 or 0x2 was set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.attentionText, attentionTextAndroidContentResResourcesGetStringAttendateFansBeanCreate_time);
            // The head picture path goes to loadHead rather than loadImage, so head images
            // load through their own adapter path.
            com.sylevo.cp365.binding.ImageBindingAdapters.loadHead(this.headImage, fansBeanHead_pic);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickName, fansBeanNick_name);
        }
    }

    public static FansItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_fans_0" is accepted; anything else throws
        // RuntimeException.
        if (!"layout/item_fans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FansItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): fansBean
        flag 1 (0x2L): null
    flag mapping end*/
}
