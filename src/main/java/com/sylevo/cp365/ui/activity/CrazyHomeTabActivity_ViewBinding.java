/*
 * Binds CrazyHomeTabActivity's fields to views in the source layout. Taps on the search and plus
 * icons go to goSearch and goEditChannel. The two clickable views are kept in fields so that
 * unbind can detach their listeners after clearing the activity's references. All other lookups
 * only assign fields.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.v1.guess.R;
import com.sylevo.cp365.customview.BlurringView;

public class CrazyHomeTabActivity_ViewBinding<T extends CrazyHomeTabActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * These are kept only so unbind can remove the click listeners. The activity fields are nulled
     * first, so these become the last references.
     */
    private View searchView;
    private View plusView;

    /**
     * The activity parameter is final because the anonymous click listeners call methods on it.
     */
    public CrazyHomeTabActivity_ViewBinding(final T activity, View source) {
        super(activity, source);
        activity.mTablayout = Utils.findRequiredViewAsType(source, R.id.hometab_tablayout, "field 'mTablayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.hometab_viewpager, "field 'mViewPager'", ViewPager.class);
        activity.tv_title = Utils.findRequiredViewAsType(source, R.id.hometab_tv_title, "field 'tv_title'", TextView.class);
        activity.scoreLiveTab = Utils.findRequiredViewAsType(source, R.id.scorelivetab, "field 'scoreLiveTab'", TabLayout.class);
        activity.blurringView = Utils.findRequiredViewAsType(source, R.id.blurring_view, "field 'blurringView'", BlurringView.class);
        activity.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rootView'", RelativeLayout.class);
        activity.tvPostUgc = Utils.findRequiredViewAsType(source, R.id.tv_post_ugc, "field 'tvPostUgc'", TextView.class);
        activity.tvPostCircle = Utils.findRequiredViewAsType(source, R.id.tv_post_circle, "field 'tvPostCircle'", TextView.class);
        activity.img_title = Utils.findRequiredViewAsType(source, R.id.hometab_img_title, "field 'img_title'", ImageView.class);
        // Clickable views are found untyped and then cast, because the same View serves as both
        // the typed field and the click source. The description names both the field and the
        // method for the error message.
        View viewImgSearch = Utils.findRequiredView(source, R.id.home_img_search, "field 'img_search' and method 'goSearch'");
        activity.img_search = Utils.castView(viewImgSearch, R.id.home_img_search, "field 'img_search'", ImageView.class);
        searchView = viewImgSearch;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable step it posts, so a quick double tap calls goSearch once.
        viewImgSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.goSearch();
            }
        });
        View viewImgPlus = Utils.findRequiredView(source, R.id.home_img_plus, "field 'img_plus' and method 'goEditChannel'");
        activity.img_plus = Utils.castView(viewImgPlus, R.id.home_img_plus, "field 'img_plus'", ImageView.class);
        plusView = viewImgPlus;
        viewImgPlus.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.goEditChannel();
            }
        });
        activity.scoreliveLayout = Utils.findRequiredViewAsType(source, R.id.scorelive_layout, "field 'scoreliveLayout'", FrameLayout.class);
        activity.indicator = Utils.findRequiredViewAsType(source, R.id.scorelivetab_indicator, "field 'indicator'", ImageView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // this.target is cast to the activity type and read before super.unbind runs.
        CrazyHomeTabActivity target = (CrazyHomeTabActivity) this.target;
        super.unbind();
        target.mTablayout = null;
        target.mViewPager = null;
        target.tv_title = null;
        target.scoreLiveTab = null;
        target.blurringView = null;
        target.rootView = null;
        target.tvPostUgc = null;
        target.tvPostCircle = null;
        target.img_title = null;
        target.img_search = null;
        target.img_plus = null;
        target.scoreliveLayout = null;
        target.indicator = null;
        target.toolbar = null;
        // Each listener is removed from its saved view before that view reference is set to null,
        // because removal needs the reference.
        searchView.setOnClickListener(null);
        plusView.setOnClickListener(null);
        searchView = null;
        plusView = null;
    }
}
