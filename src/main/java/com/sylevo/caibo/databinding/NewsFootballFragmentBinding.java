/*
 * Binds a layout with an edit image, an edit panel, a tab strip, a divider line and a pager, and
 * forwards taps on the edit image to a ChannelEditToggle. The constructor maps seven slots, builds
 * one click callback with source id 1 and queues a first pass, which attaches that callback to
 * editImage. setListener only stores the toggle, and the callback looks it up again on each tap,
 * so swapping the listener needs no new view wiring.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.ui.fragment.NewsFootballFragment;

/**
 * Implementing the callback listener interface lets the shared click callback route each tap into
 * _internalCallbackOnClick.
 */
public class NewsFootballFragmentBinding extends ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 2 to 6; slot 1 is editImage, found through its tag, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.football_edit_layout, 2);
        sViewsWithIds.put(R.id.football_edit_commit, 3);
        sViewsWithIds.put(R.id.football_tabLayout, 4);
        sViewsWithIds.put(R.id.football_pop_line, 5);
        sViewsWithIds.put(R.id.football_viewPager, 6);
    }
    
    // views
    public final ImageView editImage;
    public final TextView editCommit;
    public final LinearLayout editLayout;
    public final View popLine;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout rootLayout;
    // variables
    private NewsFootballFragment.ChannelEditToggle mListener;
    
    // listeners
    private final View.OnClickListener mCallback1;

    

    /**
     * As the flag mapping at the end records, bit 0x1 tracks the listener and 0x2 the
     * full-invalidate pass.
     */
    private long dirtyFlags = -1L;

    public NewsFootballFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.editImage = (ImageView)bindings[1] ;
        // editImage is mapped through its tag, so that tag is cleared here just as the root's is
        // below.
        this.editImage.setTag(null);
        this.editCommit = (TextView)bindings[3] ;
        this.editLayout = (LinearLayout)bindings[2] ;
        this.popLine = (View)bindings[5] ;
        this.tabLayout = (TabLayout)bindings[4] ;
        this.viewPager = (ViewPager)bindings[6] ;
        this.rootLayout = (LinearLayout)bindings[0] ;
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
        
            // 20 is the only variable id accepted; any other id returns false and changes nothing.
            case 20 :
                setListener((NewsFootballFragment.ChannelEditToggle) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
        
    public void setListener(NewsFootballFragment.ChannelEditToggle Listener) {
        // Only the reference is stored and bit 0x1 set. The pass ignores that bit, so no view
        // changes, yet the next tap reaches the new listener.
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sylevo.cp365.ui.fragment.NewsFootballFragment.ChannelEditToggle listener = mListener;

        // The callback is attached only on a full pass (bit 0x2), which first happens through the
        // constructor's invalidateAll. A later setListener does not attach it again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.editImage.setOnClickListener(mCallback1);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static NewsFootballFragmentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Rejects a root that does not carry this layout's tag, including an untagged one.
        if (!"layout/fragment_news_football_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFootballFragmentBinding(bindingComponent, view);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        NewsFootballFragment.ChannelEditToggle listener = mListener;

        // The listener is read once into a local, so a setListener running during the tap cannot
        // change it between the check and the call.
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        // With no listener set, a tap does nothing. sourceId is not checked because this binding
        // creates only the callback with id 1.
        if (listenerJavaLangObjectNull) {




            listener.toggleEditMode();
        }
    }
}
// flag mapping
//   flag 0 (0x1L): listener
//   flag 1 (0x2L): null
//  end flag mapping
