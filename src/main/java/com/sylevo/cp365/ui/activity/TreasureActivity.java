/*
 * Hosts three tab pages: all goods, draw soon and personal centre. A TabLayout is wired to a
 * ViewPager through a FragmentPagerAdapter. initComponent builds the fragments and tab labels in
 * matching order, attaches the adapter, then gives each tab an icon. Selecting a tab switches the
 * page and sets the screen title from a separate title array. onNewIntent lets a later intent jump
 * straight to a tab through the "POSITION" extra.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.ui.fragment.AllGoodsFragment;
import com.sylevo.cp365.ui.fragment.DrawSoonFragment;
import com.sylevo.cp365.ui.fragment.PersonCenterFragment;
import com.valrovo.corelib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TreasureActivity extends BaseActivity {

    @BindView(R.id.vp_treasure)
    ViewPager mViewPager;
    @BindView(R.id.tab_treasure)
    TabLayout mTabLayout;

    FragmentManager fragmentManager;
    List<Fragment> fragments;
    List<String> titles;
    TreasurePagerAdapter pagerAdapter;

    /**
     * Screen titles indexed by tab position. The first differs from its tab label "全部商品", so the
     * title and the tab text are kept apart.
     */
    String[] tabTitles = {"夺宝365", "即将开奖", "个人中心"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure);

        setTitle("一元夺宝");
        initComponent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            // -1 means no position was sent. Values outside the tab count are ignored so an
            // out-of-range index never reaches the pager.
            int position = intent.getExtras().getInt("POSITION", -1);
            if (position != -1 && position < mTabLayout.getTabCount()) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    private void initComponent() {
        fragmentManager = getSupportFragmentManager();
        // The order here must match titles, iconRes and tabTitles, since all four are indexed by
        // the same position.
        fragments = new ArrayList<>();
        fragments.add(AllGoodsFragment.newInstance());
        fragments.add(DrawSoonFragment.newInstance());
        fragments.add(PersonCenterFragment.newInstance());

        titles = new ArrayList<>();
        titles.add("全部商品");
        titles.add("即将开奖");
        titles.add("个人中心");

        pagerAdapter = new TreasurePagerAdapter(fragmentManager, fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // With exactly three pages, a limit of 3 keeps every fragment alive instead of recreating
        // it on each switch.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates one tab per adapter page using getPageTitle, so the tabs
        // exist before the icon loop runs.
        mTabLayout.setupWithViewPager(mViewPager);

        int[] iconRes = {R.drawable.treasure_tab_allgoods, R.drawable.treasure_tab_drawsoon, R.drawable.treasure_tab_personcenter};
        TabLayout.Tab tab;
        // The loop assumes iconRes has an entry for every tab (three).
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            tab = mTabLayout.getTabAt(i);
            tab.setIcon(iconRes[i]);
            ViewUtils.setTabBottomMargin(0, tab);
        }

        setTitle(tabTitles[0]);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages without the scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
                setTitle(tabTitles[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    static class TreasurePagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;
        List<String> titles;

        public TreasurePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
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
