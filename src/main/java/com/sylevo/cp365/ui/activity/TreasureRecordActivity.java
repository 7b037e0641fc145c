/*
 * Shows three TreasureRecordFragment pages in a ViewPager with tabs, and refreshes the visible
 * page whenever the activity resumes after its first start. The activity and RecordPageAdapter
 * share one fragment list. The activity fills it in onCreate, the adapter hands its entries to the
 * pager and overwrites them with the instances the pager actually attaches, and onResume looks up
 * the current page in that list.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.ui.fragment.TreasureRecordFragment;

import java.util.ArrayList;

public class TreasureRecordActivity extends BaseActivity {

    @BindView(R.id.treasurerecord_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.treasurerecord_viewpager)
    ViewPager mViewPager;

    ArrayList<TreasureRecordFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasurerecord);

        // A limit of 3 covers both neighbours of any of the three pages: the farthest pages, 0 and
        // 2, are only 2 apart. So no page is destroyed while swiping between them.
        mViewPager.setOffscreenPageLimit(3);
        // Fragment order in the list must match the adapter's titles array. Index 0 is created
        // with an empty argument, index 1 with "1" and index 2 with "2".
        TreasureRecordFragment allFragment = TreasureRecordFragment.newInstance("");
        TreasureRecordFragment inProgressFragment = TreasureRecordFragment.newInstance("1");
        TreasureRecordFragment revealedFragment = TreasureRecordFragment.newInstance("2");
        fragments.add(allFragment);
        fragments.add(inProgressFragment);
        fragments.add(revealedFragment);
        RecordPageAdapter adapter = new RecordPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the visible tab only when coming back, not on the first start
        if (firstResume) firstResume=false;
        else {
            // getCurrentItem() indexes the shared list, which instantiateItem keeps pointing at
            // the attached fragment, so refresh() reaches the page on screen.
            TreasureRecordFragment treasureRecordFragment = fragments.get(mViewPager.getCurrentItem());
            treasureRecordFragment.refresh();
        }
    }

    static class RecordPageAdapter extends FragmentPagerAdapter {
        ArrayList<TreasureRecordFragment> fragments;

        public RecordPageAdapter(FragmentManager fm, ArrayList<TreasureRecordFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        String[] titles = new String[]{"全部", "进行中", "已揭晓"};

        @Override
        public int getCount() {
            // Fixed at 3, matching both the titles array and the three fragments added in
            // onCreate. Adding a tab means changing all three together.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After the activity is recreated, FragmentPagerAdapter's instantiateItem returns the
            // fragment the FragmentManager restored instead of calling getItem. The list entry is
            // therefore replaced with that instance; without this the list would hold new,
            // never-attached fragments and refresh() would reach the wrong object.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (TreasureRecordFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
