/*
 * Butter Knife view binding for InviteFriendFragment. The constructor finds the four required
 * views in the inflated layout, sets them on the fragment's fields and wires the invite button to
 * share(). unbind clears those fields and the click listener, so the fragment keeps no references
 * to the old view.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class InviteFriendFragment_ViewBinding<T extends InviteFriendFragment> extends BaseFragment_ViewBinding<T> {
    private View shareView;

    public InviteFriendFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.luckyListLayout = Utils.findRequiredViewAsType(source, R.id.ll_lucky_list, "field 'll'", LinearLayout.class);
        target.mToptips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mToptips'", TextView.class);
        target.mInviteImg = Utils.findRequiredViewAsType(source, R.id.img_invite, "field 'mInviteImg'", ImageView.class);
        target.mRule = Utils.findRequiredViewAsType(source, R.id.reward_rule, "field 'mRule'", TextView.class);
        shareView = Utils.findRequiredView(source, R.id.tv_invite, "method 'share'");
        // DebouncingOnClickListener collapses rapid repeated taps, so share() is not started twice
        // in a row.
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind() runs, so its fields can still be
        // cleared afterwards.
        T target = mTarget;
        super.unbind();

        target.luckyListLayout = null;
        target.mToptips = null;
        target.mInviteImg = null;
        target.mRule = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
