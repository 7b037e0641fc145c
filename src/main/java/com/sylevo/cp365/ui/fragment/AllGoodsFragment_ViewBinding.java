/*
 * Sets the subclass's own mRecyclerView after the base binding has set the base fields, and clears
 * it after the base unbind. The lookup is required, so a layout without include_recyclerview fails
 * at bind time.
 */
package com.sylevo.cp365.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class AllGoodsFragment_ViewBinding<T extends AllGoodsFragment> extends BaseFragment_ViewBinding<T> {

    public AllGoodsFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.include_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();
        target.mRecyclerView = null;

    }
}
