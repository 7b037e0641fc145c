/*
 * Connects the home list header's views to a HomeFragment.HeaderHolder. The constructor looks up
 * six required views in the inflated header, stores them in the holder's fields, and routes taps
 * on the two text entries to goExperts and goShendan. unbind reverses this once: it nulls the
 * holder fields and detaches both listeners.
 */
package com.sylevo.cp365.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.sylevo.cp365.customview.TopicListIndicator;

public class HomeFragment$HeaderHolder_ViewBinding<T extends HomeFragment.HeaderHolder> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the expert entry's click listener; shendanView is held for
     * the same reason.
     */
    private View expertView;

    private View shendanView;

    public HomeFragment$HeaderHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_header_viewpager, "field 'mViewPager'", AutoScrollViewPager.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.home_header_indicator, "field 'mIndicator'", TopicListIndicator.class);
        target.ll_experts = Utils.findRequiredViewAsType(source, R.id.header_ll_experts, "field 'll_experts'", LinearLayout.class);
        target.ll_shendan = Utils.findRequiredViewAsType(source, R.id.header_ll_shendan, "field 'll_shendan'", LinearLayout.class);
        View view;
        // Fetched as a plain View first so the same instance can be cast into tv_experts and also
        // given the listener; a layout without this id fails here in the constructor.
        view = Utils.findRequiredView(source, R.id.header_tv_expert, "field 'tv_experts' and method 'goExperts'");
        target.tv_experts = Utils.castView(view, R.id.header_tv_expert, "field 'tv_experts'", TextView.class);
        expertView = view;
        // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still
        // pending, so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goExperts();
            }
        });
        view = Utils.findRequiredView(source, R.id.header_tv_shendan, "field 'tv_shendan' and method 'goShendan'");
        target.tv_shendan = Utils.castView(view, R.id.header_tv_shendan, "field 'tv_shendan'", TextView.class);
        shendanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goShendan();
            }
        });
    }

    @Override
    public void unbind() {
T target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mIndicator = null;
        target.ll_experts = null;
        target.ll_shendan = null;
        target.tv_experts = null;
        target.tv_shendan = null;

        expertView.setOnClickListener(null);
        expertView = null;
        shendanView.setOnClickListener(null);
        shendanView = null;

        this.target = null;
    }
}
