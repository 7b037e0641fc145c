/*
 * Builds the ranking screen: a title bar whose back arrow finishes the host activity, and a
 * ViewPager tied to a TabLayout. initView only looks the views up. initData then gives the pager
 * an adapter whose page count and tab labels come from a two-string title array, and
 * setupWithViewPager makes one tab per adapter page from getPageTitle. Each page is a
 * RankingChildFragment that the adapter creates from its position.
 */
package com.pridavio.expert.recommend.app.fragment;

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
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.base.BaseFragment;

/**
 * 排行 tab: the expert rankings of 竞彩 and of 亚盘, one page each.
 */
public class RankingThreeFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected View setContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking_three, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_name_tv)).setText(R.string.str_ranking_title);
        view.findViewById(R.id.title_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        viewPager = (ViewPager) view.findViewById(R.id.ranking_three_viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.ranking_three_tablayout);
    }

    @Override
    protected void initData() {
        // Uses the child fragment manager because the pages are nested inside this fragment;
        // initData needs viewPager and tabLayout already found by initView.
        viewPager.setAdapter(new RankingPagerAdapter(getChildFragmentManager(),
                new String[]{getString(R.string.str_tab_betting), getString(R.string.str_tab_asia)}));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setListener() {
    }

    /**
     * Page 0 ranks the 竞彩 experts, page 1 the 亚盘 experts.
     */
    static class RankingPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        RankingPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to the betting kind and every other position maps to the asia kind,
            // so with the two titles given, page 1 is asia.
            return RankingChildFragment.newInstance(position == 0
                    ? RankingChildFragment.TYPE_BETTING : RankingChildFragment.TYPE_ASIA);
        }

        @Override
        public int getCount() {
            // The page count follows the titles array, so a third tab needs both a third title and
            // a third case in getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This is also the label that setupWithViewPager puts on each tab.
            return titles[position];
        }
    }
}
