/*
 * Shows three record pages in a tabbed ViewPager and refreshes the visible page when the screen
 * resumes again. onViewCreated builds three TreasureRecordFragment pages that differ only by their
 * newInstance argument, and hands the shared list to RecordPageAdapter. The adapter titles the
 * tabs and swaps into the list whichever page instance the child FragmentManager actually
 * attaches. onResume skips the first resume and afterwards calls refreshData on the page at the
 * pager's current index.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.v1.guess.R;

import java.util.ArrayList;

public class TreasureRecordsFragment extends BaseFragment {


    @BindView(R.id.treasurerecord_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.treasurerecord_viewpager)
    ViewPager mViewPager;

    /**
     * Shared by reference with RecordPageAdapter, so the replacements made in instantiateItem are
     * the instances onResume refreshes.
     */
    ArrayList<TreasureRecordFragment> fragments = new ArrayList<>();

    /**
     * Lets the first onResume pass without a refresh; every later resume refreshes the current
     * page.
     */
    boolean firstResume = true;

    public static TreasureRecordsFragment newInstance() {
        Bundle args = new Bundle();

        TreasureRecordsFragment fragment = new TreasureRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_treasurerecords, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    private void setupViewPager() {

        // Indexes 0, 1 and 2 here must line up with the titles array in RecordPageAdapter.
        TreasureRecordFragment treasureRecordFragment0 = TreasureRecordFragment.newInstance("");
        TreasureRecordFragment treasureRecordFragment1 = TreasureRecordFragment.newInstance("1");
        TreasureRecordFragment treasureRecordFragment2 = TreasureRecordFragment.newInstance("2");
        fragments.add(treasureRecordFragment0);
        fragments.add(treasureRecordFragment1);
        fragments.add(treasureRecordFragment2);
        // The child fragment manager keeps the pages nested under this fragment's lifecycle.
        RecordPageAdapter adapter = new RecordPageAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, taking each tab's text from
        // getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        // getCurrentItem doubles as the index into fragments, e.g. the third tab (index 2)
        // refreshes the third page.
        fragments.get(mViewPager.getCurrentItem()).refreshData();
    }

    static class RecordPageAdapter extends FragmentPagerAdapter {

        ArrayList<TreasureRecordFragment> fragments;
        String[] titles = {"全部", "进行中", "已揭晓"};//全部 进行中 已揭晓

        public RecordPageAdapter(FragmentManager fm, ArrayList<TreasureRecordFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the manager already holds and calls getItem
            // only when none exists, so after recreation the returned instance can differ from the
            // list entry; storing it keeps refreshData aimed at the attached page.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (TreasureRecordFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match both the titles array and the three pages added in
            // setupViewPager.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
