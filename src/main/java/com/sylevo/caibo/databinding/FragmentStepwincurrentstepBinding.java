/*
 * Holds three text views of fragment_stepwincurrentstep (a step number, an amount and props) so
 * the screen can set their text directly, since the binding declares no variables. The id table
 * gives each view a slot, and the constructor casts those slots into public fields. bind() refuses
 * any root whose tag is not this layout's. The single dirty flag tracks only whether a rebind is
 * pending and carries no data.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Binding for layout fragment_stepwincurrentstep: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class FragmentStepwincurrentstepBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView tvAmount;
    public final TextView tvProps;
    public final TextView tvStepNum;

    static {
        sIncludes = null;
        // There are three ids in slots 1 to 3; adding the root in slot 0 gives the array size of 4
        // passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_step_num, 1);
        sViewsWithIds.put(R.id.tv_amount, 2);
        sViewsWithIds.put(R.id.tv_props, 3);
    }

    public FragmentStepwincurrentstepBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The assignments follow the slot numbers rather than the field order, so moving an id to
        // another slot in the table means changing its index here too.
        this.tvStepNum = (TextView) bindings[1];
        this.tvAmount = (TextView) bindings[2];
        this.tvProps = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentStepwincurrentstepBinding bind(View view, android.databinding.DataBindingComponent component) {
        if ("layout/fragment_stepwincurrentstep_0".equals(view.getTag())) {
            return new FragmentStepwincurrentstepBinding(component, view);
        }
        // This throws instead of returning null, so callers never receive a half-built binding.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to copy into the three text views, so the pass only marks the
            // binding clean.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The check reads the flag under the same lock that invalidateAll and executeBindings use,
        // so it reports a consistent value.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
