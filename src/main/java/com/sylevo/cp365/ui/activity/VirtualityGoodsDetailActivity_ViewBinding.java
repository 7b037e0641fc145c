/*
 * Binds the views and click handlers of VirtualityGoodsDetailActivity by R id. The constructor
 * first runs the base binding, then finds each view, assigns the text-view fields and sets a
 * debouncing listener that calls the matching activity method. Three views are both fields and
 * click targets, and two are click targets only. unbind clears the fields and detaches every
 * listener.
 */
package com.sylevo.cp365.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;

public class VirtualityGoodsDetailActivity_ViewBinding<T extends VirtualityGoodsDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * The view references are kept only so unbind can detach their listeners.
     */
    private View alipayView;
    private View introduceView;
    private View lotteryView;
    private View phoneView;
    private View visiableView;

    /**
     * findRequiredView throws when an id is absent from the layout. The description string names
     * the field or method in that error.
     */
    public VirtualityGoodsDetailActivity_ViewBinding(final T t, View view) {
        super(t, view);
        t.mTvVirtualitygoodsTitle = Utils.findRequiredViewAsType(view, R.id.tv_virtualitygoods_title, "field 'mTvVirtualitygoodsTitle'", TextView.class);
        t.mTvVirtualitygoodsCardno = Utils.findRequiredViewAsType(view, R.id.tv_virtualitygoods_cardno, "field 'mTvVirtualitygoodsCardno'", TextView.class);
        t.mTvVirtualitygoodsPassward = Utils.findRequiredViewAsType(view, R.id.tv_virtualitygoods_passward, "field 'mTvVirtualitygoodsPassward'", TextView.class);
        // A single lookup serves both the field cast and the click listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_rechargelottery, "field 'mTvRechargelottery' and method 'rechargeLottery'");
        t.mTvRechargelottery = Utils.castView(findRequiredView, R.id.tv_rechargelottery, "field 'mTvRechargelottery'", TextView.class);
        this.lotteryView = findRequiredView;
        // ButterKnife's debouncing listener drops a click that follows another one too closely, so
        // a double tap does not, for example, open the recharge page twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.rechargeLottery(view);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.tv_rechargealipay, "field 'tvAliPay' and method 'rechargeAliPay'");
        t.tvAliPay = Utils.castView(findRequiredView, R.id.tv_rechargealipay, "field 'tvAliPay'", TextView.class);
        this.alipayView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.rechargeAliPay(view);
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.tv_visiable, "field 'tvVisiable' and method 'setVisiable'");
        t.tvVisiable = Utils.castView(findRequiredView, R.id.tv_visiable, "field 'tvVisiable'", TextView.class);
        this.visiableView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.setVisiable(view);
            }
        });
        // This id and the phone button are click targets only and have no activity field.
        this.introduceView = Utils.findRequiredView(view, R.id.shuoming, "method 'goToIntroduce'");
        this.introduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.goToIntroduce(view);
            }
        });
        this.phoneView = Utils.findRequiredView(view, R.id.tv_rechargephone, "method 'rechargePhone'");
        this.phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.rechargePhone(view);
            }
        });
    }

    @Override
    public void unbind() {
        // ButterKnife's base unbind clears target, so the activity is read first.
        VirtualityGoodsDetailActivity virtualityGoodsDetailActivity = (VirtualityGoodsDetailActivity) this.target;
        super.unbind();
        virtualityGoodsDetailActivity.mTvVirtualitygoodsTitle = null;
        virtualityGoodsDetailActivity.mTvVirtualitygoodsCardno = null;
        virtualityGoodsDetailActivity.mTvVirtualitygoodsPassward = null;
        virtualityGoodsDetailActivity.mTvRechargelottery = null;
        virtualityGoodsDetailActivity.tvAliPay = null;
        virtualityGoodsDetailActivity.tvVisiable = null;
        // Detaching the listeners drops the views' references to the activity.
        this.lotteryView.setOnClickListener(null);
        this.lotteryView = null;
        this.alipayView.setOnClickListener(null);
        this.alipayView = null;
        this.visiableView.setOnClickListener(null);
        this.visiableView = null;
        this.introduceView.setOnClickListener(null);
        this.introduceView = null;
        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
    }
}
