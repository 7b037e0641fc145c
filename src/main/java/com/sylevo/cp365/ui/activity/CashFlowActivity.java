/*
 * Shows cash-flow records in a ViewPager of CashFlowFragment pages with a tab bar. The "type"
 * extra decides the pages: the page built with "1" always comes first, the one built with "0" is
 * added only for type "1", and for type "0" the tab bar is hidden. onCreate reads the extra before
 * building the tabs, since setupTabs depends on it.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.ui.fragment.CashFlowFragment;

import java.util.ArrayList;
import java.util.List;

public class CashFlowActivity extends BaseActivity {
    List<Fragment> fragments;
    List<String> titles;

    FlowPagerAdapter pagerAdapter;

    @BindView(R.id.tablayout_flow)
    TabLayout mTablayout;
    @BindView(R.id.viewpager_flow)
    ViewPager mViewPager;
    String type;


    private void initComponent() {
        // Defaults to "1", which gives both pages, when the key is absent.
        type = getIntent().getExtras().getString("type", "1");
    }

    private void setupTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        fragments.add(CashFlowFragment.newInstance("1"));
        titles.add("金币");

        if ("1".equals(type)) {
            fragments.add(CashFlowFragment.newInstance("0"));
            titles.add("现金");
        }

        pagerAdapter = new FlowPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);

        // Called after setAdapter, because the tab bar takes its tabs and their labels from the
        // adapter's getPageTitle.
        mTablayout.setupWithViewPager(mViewPager);
        if ("0".equals(type)) {
            mTablayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashflow);
        setTitle("");

        initComponent();
        setupTabs();
    }

    /**
     * fragments and titles are parallel lists: index i of one pairs with index i of the other, so
     * both must have the same length.
     */
    static class FlowPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;


        public FlowPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);

            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
