/*
 * Butter Knife binding for CalculateFormulaActivity: the constructor looks up the required
 * expand_listview view into mListView, and unbind clears that field after the base class unbinds.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class CalculateFormulaActivity_ViewBinding<T extends CalculateFormulaActivity> extends BaseActivity_ViewBinding<T> {
    public CalculateFormulaActivity_ViewBinding(T t, View view) {
        super(t, view);

        t.mListView = Utils.findRequiredViewAsType(view, R.id.expand_listview, "field 'mListView'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;

        super.unbind();

        t.mListView = null;
    }
}
