/*
 * Binds the match detail screen's tabs, pager, league name, league image and tab indicator onto a
 * MatchDetailActivity after the base binding, failing through ButterKnife if any id is missing or
 * of another class, and nulls those five fields again in unbind after the base unbind.
 */
package com.sylevo.cp365.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.v1.guess.R;

public class MatchDetailActivity_ViewBinding<T extends MatchDetailActivity> extends BaseActivity_ViewBinding<T> {


    public MatchDetailActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.matchdetail_tabs, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.matchdetail_vp, "field 'mViewPager'", ViewPager.class);

        target.tv_leaguename = Utils.findRequiredViewAsType(source, R.id.leaguename, "field 'tv_leaguename'",TextView.class );
        target.leagueimg = Utils.findRequiredViewAsType(source, R.id.leagueimg, "field 'leagueimg'",ImageView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.matchdetail_indicator, "field 'indicator'",ImageView.class);
    }

    @Override
    public void unbind() {
        // Held locally so the fields can be cleared without reading this.target after
        // super.unbind.
        T target = this.target;
        super.unbind();

        target.mTabLayout = null;
        target.mViewPager = null;
        target.tv_leaguename = null;
        target.leagueimg = null;
        target.indicator = null;
    }
}
