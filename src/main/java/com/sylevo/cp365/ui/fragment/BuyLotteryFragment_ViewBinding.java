/*
 * Binds the buy-lottery fragment's nearby-station count text and its container on top of the base
 * fragment binding, and clears both fields again in unbind.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class BuyLotteryFragment_ViewBinding<T extends BuyLotteryFragment> extends BaseFragment_ViewBinding<T> {
    public BuyLotteryFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mStationCount = Utils.findRequiredViewAsType(source, R.id.buylottery_tv_nearbystationcount, "field 'mStationCount'", TextView.class);
        target.ll_stationcount = Utils.findRequiredViewAsType(source, R.id.buylottery_ll_nearbystation, "field 'll_stationcount'", LinearLayout.class);
    }

    /**
     * Only the two fields bound here are cleared; the base class handles whatever it bound itself.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mStationCount = null;
        target.ll_stationcount = null;
    }
}
