/*
 * Looks up the four text views and the divider of a follow-buy progress row by id, assigning them
 * to its `ProgressHolder`, and `unbind` clears those fields again.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class FollowBuyProgressFragment$FollowBuyProgressAdapter$ProgressHolder_ViewBinding<T extends FollowBuyProgressFragment.FollowBuyProgressAdapter.ProgressHolder> implements Unbinder {
    /**
     * Non-null from construction until `unbind`, and the null value marks the bindings as cleared.
     */
    protected T target;

    public FollowBuyProgressFragment$FollowBuyProgressAdapter$ProgressHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type. The quoted field
        // name appears in that error message.
        target.tv_commission = Utils.findRequiredViewAsType(source, R.id.followbuyprogress_item_tv_commission, "field 'tv_commission'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.followbuyprogress_item_tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_no = Utils.findRequiredViewAsType(source, R.id.followbuyprogress_item_tv_no, "field 'tv_no'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.followbuyprogress_item_tv_time, "field 'tv_time'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.followbuyprogress_item_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second `unbind` call fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_commission = null;
        target.tv_nickname = null;
        target.tv_no = null;
        target.tv_time = null;
        target.divider = null;

        // Dropping the reference makes any later `unbind` throw.
        this.target = null;
    }
}
