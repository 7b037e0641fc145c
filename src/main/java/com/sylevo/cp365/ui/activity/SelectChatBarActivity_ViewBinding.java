/*
 * ButterKnife view binding for SelectChatBarActivity. The constructor looks up the required
 * RecyclerView by id and assigns it to the activity, and unbind clears that field after the base
 * unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class SelectChatBarActivity_ViewBinding<T extends SelectChatBarActivity> extends BaseActivity_ViewBinding<T> {
    public SelectChatBarActivity_ViewBinding(T target, View source) {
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
