/*
 * Attaches the follow-buy row holder to its six text views by resource id and later detaches them.
 * The constructor fills the fields; unbind nulls them and the stored holder, after which a further
 * unbind throws.
 */
package com.sylevo.cp365.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class FollowBuyListAdapter$FollowBuyHolder_ViewBinding<T extends FollowBuyListAdapter.FollowBuyHolder> implements Unbinder {
    protected T target;

    public FollowBuyListAdapter$FollowBuyHolder_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup must find a TextView with that id or construction fails, with the quoted
        // field name in the error.
        target.tv_lotteryname = Utils.findRequiredViewAsType(source, R.id.followbuyitem_tv_lotteryname, "field 'tv_lotteryname'", TextView.class);
        target.tv_playway = Utils.findRequiredViewAsType(source, R.id.followbuyitem_tv_playway, "field 'tv_playway'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.followbuyitem_tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.followbuyitem_tv_money, "field 'tv_money'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.followbuyitem_tv_followbuycount, "field 'tv_count'", TextView.class);
        target.tv_singleamount = Utils.findRequiredViewAsType(source, R.id.followbuyitem_tv_singleamount, "field 'tv_singleamount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tv_lotteryname = null;
        target.tv_playway = null;
        target.tv_nickname = null;
        target.tv_money = null;
        target.tv_count = null;
        target.tv_singleamount = null;
        // Dropping the holder marks this binding as used up, which the null check above relies on.
        this.target = null;
    }
}
