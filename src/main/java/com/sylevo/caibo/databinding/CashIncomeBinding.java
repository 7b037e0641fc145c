/*
 * Binds five views of its layout by id: three texts, one layout and two more text views.
 * mapBindings fills six slots, the root at 0 and each id at the slot given in the static block,
 * and the constructor casts each slot to its field's type, so a layout view of another type fails
 * there with ClassCastException. As there are no variables, the dirty flag only marks a pending
 * rebind between invalidateAll and executeBindings.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;

/**
 * Binding for layout activity_cashincome: the views its screen reaches by id.
 * No variables are declared, so setVariable always returns false.
 */
public class CashIncomeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final TextView balanceText;
    public final TextView drawMoneyView;
    public final TextView exchangeView;
    public final LinearLayout incomeLayout;
    public final TextView incomeText;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id needs its own slot, a matching cast in the constructor and a slot count above
        // the highest number; a sixth id would take slot 6 and raise the count to 7.
        sViewsWithIds.put(R.id.balance_text, 1);
        sViewsWithIds.put(R.id.income_layout, 2);
        sViewsWithIds.put(R.id.income_text, 3);
        sViewsWithIds.put(R.id.draw_money_view, 4);
        sViewsWithIds.put(R.id.exchange_view, 5);
    }

    public CashIncomeBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 and the five mapped ids at 1 to 5.
        Object[] bindings = mapBindings(component, view, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText = (TextView) bindings[1];
        this.incomeLayout = (LinearLayout) bindings[2];
        this.incomeText = (TextView) bindings[3];
        this.drawMoneyView = (TextView) bindings[4];
        this.exchangeView = (TextView) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    public static CashIncomeBinding bind(View view, android.databinding.DataBindingComponent component) {
        // Only a root tagged with this layout's name is accepted; any other tag, or none, makes
        // bind throw RuntimeException.
        if ("layout/activity_cashincome_0".equals(view.getTag())) {
            return new CashIncomeBinding(component, view);
        }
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
            // Clears the flag without changing any view, since there are no expressions to apply.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 1, so hasPendingBindings returns true until executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }
}
