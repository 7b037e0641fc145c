/*
 * Binds the expert guide layout's root, toolbar and five text views, and routes taps on those five
 * views to a ButtonActions presenter. The constructor maps the views, creates five click listeners
 * numbered 1 to 5 and calls invalidateAll, so the first executeBindings pass sees bit 0x2 and
 * attaches the listeners. Each listener calls back into _internalCallbackOnClick with its number,
 * and that number picks one presenter method. setPresenter, or setVariable with id 19, only swaps
 * the presenter and marks bit 0x1; because the callbacks read the field at tap time, a new
 * presenter takes effect without re-attaching listeners.
 */
package com.sylevo.caibo.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sylevo.caibo.R;

public class ActivityExpertGuideBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    public final TextView firstButton;

    public final TextView firstText;

    public final TextView secondButton;

    public final TextView secondText;

    public final Toolbar toolbar;

    public final TextView thirdText;

    /**
     * Read on every click rather than captured by the listeners; while it is null, taps on the
     * five views do nothing.
     */
    private com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter;
    /**
     * Kept as fields so executeBindings attaches these same instances; each one passes its own
     * number back to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback5;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;


    /**
     * Maps view ids to slots in the bindings array; only the toolbar is located by id, at slot 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar_actionbar, 6);
    }

    private final android.widget.LinearLayout rootView;

    /**
     * Dirty bits: 0x1 is set by setPresenter and 0x2 by invalidateAll to request listener
     * attachment. The starting value -1 has every bit set, but the constructor's invalidateAll
     * overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityExpertGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root layout, 1 to 5 are the text views, and 6 is the toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstButton = (android.widget.TextView) bindings[1];
        this.firstText = (android.widget.TextView) bindings[3];
        this.secondButton = (android.widget.TextView) bindings[2];
        this.secondText = (android.widget.TextView) bindings[4];
        this.thirdText = (android.widget.TextView) bindings[5];

        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[6];
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    public static ActivityExpertGuideBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string; any other tag, null included, throws
        // before any view is cast, so a view from a different layout is rejected.
        if (!"layout/activity_expertguide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExpertGuideBinding(bindingComponent, view);

    }


    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Example: a tap on secondText fires mCallback4, which arrives here with sourceId 4 and
        // calls onAttentionClick. An id outside 1 to 5 matches no case and is ignored.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter = this.presenter;
                // presenter.onBoughtClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                // Because the field is copied to a local first, the null check and the call use
                // the same reference even if setPresenter runs on another thread in between.
                if (presenterJavaLangObjectNull) {
                    presenter.onBoughtClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter = this.presenter;
                // presenter.onPublishClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onPublishClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter = this.presenter;
                // presenter.onAttentionClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onAttentionClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter = this.presenter;
                // presenter.onReleasedClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onReleasedClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter = this.presenter;
                // presenter.onSaleNumClick()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onSaleNumClick();
                }
                break;
            }
        }
    }

    public void setPresenter(com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions Presenter) {
        this.presenter = Presenter;
        // Locked because executeBindings reads and clears the flags under the same monitor.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // The rebind runs a pass later, but bit 0x1 by itself attaches nothing; the new presenter
        // is picked up on the next tap.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 19 is the only variable handled here; any other id returns false and leaves the
        // binding unchanged. A value of the wrong type throws ClassCastException at the cast.
        switch (variableId) {
            case 19:
                setPresenter((com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setPresenter call that
            // races this pass sets its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        com.sylevo.cp365.ui.activity.ExpertGuideActivity.ButtonActions presenter = this.presenter;

        // Listeners are attached only on a pass that follows invalidateAll, which includes the
        // first pass after construction.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstText.setOnClickListener(mCallback3);
            this.secondText.setOnClickListener(mCallback4);
            this.thirdText.setOnClickListener(mCallback5);
            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 0x1 from setPresenter is replaced by 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any flag-setting call until the next executeBindings pass clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
