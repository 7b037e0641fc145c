/*
 * Binds an AboutMe object to the screen whose root view carries the tag
 * layout/activity_sportsaboutme_0, writing its version and sid into two text views. The
 * constructor resolves thirteen views through mapBindings and marks everything dirty. setAboutMe
 * stores the object and sets its own dirty bit, then requestRebind leads the data-binding runtime
 * to call executeBindings, which reads both strings and sets the texts. The aboutMe field and
 * dirtyFlags, guarded by a lock on the binding, are the state the setter and executeBindings
 * share. The other views are exposed for the caller to use directly and get no bound values.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.AboutMe;

public class AboutMeBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3–12. Slots 0–2 hold the root, version and sid views found by tag, so
     * a new entry needs a free slot, and the count of 13 given to mapBindings must stay one above
     * the highest slot.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 3);
        sViewsWithIds.put(R.id.aboutme_icon, 4);
        sViewsWithIds.put(R.id.tv_1, 5);
        sViewsWithIds.put(R.id.tv_2, 6);
        sViewsWithIds.put(R.id.tv_3, 7);
        sViewsWithIds.put(R.id.textView13, 8);
        sViewsWithIds.put(R.id.tv_4, 9);
        sViewsWithIds.put(R.id.tv_5, 10);
        sViewsWithIds.put(R.id.tv_6, 11);
        sViewsWithIds.put(R.id.tv_8, 12);
    }
    // views
    public final ImageView aboutmeIcon;
    private final LinearLayout rootLayout;
    private final TextView versionTv;
    private final TextView sidTv;
    public final TextView textView13;
    public final Toolbar toolbarActionbar;
    public final TextView tv1;
    public final TextView tv2;
    public final TextView tv3;
    public final TextView tv4;
    public final TextView tv5;
    public final TextView tv6;
    public final TextView tv8;
    // variables
    private AboutMe aboutMe;

    // requery flag
    private long dirtyFlags = 0xffffffffffffffffL;

    public AboutMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.aboutmeIcon = (ImageView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slots 0–2 are the views mapBindings found by tag, and each has that tag cleared once it
        // is resolved.
        this.rootLayout.setTag(null);
        this.versionTv = (TextView) bindings[1];
        this.versionTv.setTag(null);
        this.sidTv = (TextView) bindings[2];
        this.sidTv.setTag(null);
        this.textView13 = (TextView) bindings[8];
        this.toolbarActionbar = (Toolbar) bindings[3];
        this.tv1 = (TextView) bindings[5];
        this.tv2 = (TextView) bindings[6];
        this.tv3 = (TextView) bindings[7];
        this.tv4 = (TextView) bindings[9];
        this.tv5 = (TextView) bindings[10];
        this.tv6 = (TextView) bindings[11];
        this.tv8 = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setAboutMe((com.sylevo.cp365.caibodata.AboutMe) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null AboutMe is accepted; executeBindings then sets both texts to null.
     */
    public void setAboutMe(AboutMe aboutMe) {
        this.aboutMe = aboutMe;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // Reading and clearing the flags under one lock means a setAboutMe call made during
        // binding sets fresh bits and gets its own rebind rather than being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sylevo.cp365.caibodata.AboutMe aboutMe = this.aboutMe;
        java.lang.String aboutMeGetSid = null;
        java.lang.String aboutMeGetVersion = null;

        // The mask covers both bits, so right after construction, with flags 0x2, the texts are
        // still written (as null) before any AboutMe is set.
        if ((dirtyFlags & 0x3L) != 0) {

                if (aboutMe != null) {
                    // read aboutMeGetSid
                    aboutMeGetSid = aboutMe.getSid();
                    // read aboutMeGetVersion
                    aboutMeGetVersion = aboutMe.getVersion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.versionTv, aboutMeGetVersion);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sidTv, aboutMeGetSid);
        }
    }

    public static AboutMeBinding bindAboutMe(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_sportsaboutme_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        AboutMeBinding binding = new AboutMeBinding(bindingComponent, view);
        return binding;
    }

}
