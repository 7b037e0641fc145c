/*
 * Binds a home lottery row's icon, cycle text and name views into a LotteryHolder. unbind nulls
 * those three fields and the target, and a second call throws IllegalStateException because target
 * is already null.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class HomeFragment$LotteryAdapter$LotteryHolder_ViewBinding<T extends HomeFragment.LotteryAdapter.LotteryHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required, so an item layout lacking any of the three ids fails in this
     * constructor.
     */
    public HomeFragment$LotteryAdapter$LotteryHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.homebuylotteryitem_image, "field 'mImageView'", ImageView.class);
        target.tv_cycle = Utils.findRequiredViewAsType(source, R.id.homebuylotteryitem_tv_cycle, "field 'tv_cycle'", TextView.class);
        target.tv_lotteryname = Utils.findRequiredViewAsType(source, R.id.homebuylotteryitem_tv_lotteryname, "field 'tv_lotteryname'", TextView.class);
    }

    @Override
    public void unbind() {
T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageView = null;
        target.tv_cycle = null;
        target.tv_lotteryname = null;

        this.target = null;
    }
}
