/*
 * Hosts two child pages, a live score list and a match center, in a pager whose tabs live in a
 * TabLayout owned by the parent and passed in through setTabLayout. The adapter and tabs are built
 * the first time lazyLoad runs with the view ready and the fragment visible; later calls forward
 * lazyLoad to the current page. Losing visibility, building the options menu and handling menu
 * selections are all delegated to the page on screen. Selecting a tab invalidates the menu so it
 * is rebuilt for the new page.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentSportsScheduleBinding;
import com.sylevo.cp365.ui.activity.CrazyLiveActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SportsScheduleFragment extends LazyLoadFragment {

    /**
     * Kept across view recreation: lazyLoad only creates pages while the list is empty, so a new
     * view reuses the same two instances.
     */
    List<LazyLoadFragment> fragments = new ArrayList<>();
    /**
     * Set in onViewCreated; lazyLoad needs it because it touches binding.
     */
    boolean isViewReady;
    FragmentSportsScheduleBinding binding;
    CrazyScoreLiveFragment scoreLiveFragment;
    MatchCenterFragment matchCenterFragment;


    public static SportsScheduleFragment newInstance() {
        Bundle args = new Bundle();
        SportsScheduleFragment fragment = new SportsScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    TabLayout tabLayout;

    /**
     * Must be called before the first visible lazyLoad for the tabs to be wired; if no tab layout
     * is set, the pager runs without tabs.
     */
    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Two labels, one per page, read by the custom tab views and by getPageTitle.
     */
    String [] tabTitles = {"","" };

    @Override
    protected void lazyLoad() {
        if (!isViewReady || !isVisibleToUser) {
            return;
        }
        // A null adapter marks the first load for this view; once it is set, later calls take the
        // else branch.
        if (binding.viewPager.getAdapter() == null) {
            if (fragments.size() == 0) {
                scoreLiveFragment = CrazyScoreLiveFragment.newInstance();
                matchCenterFragment = MatchCenterFragment.newInstance();
                Collections.addAll(fragments, scoreLiveFragment, matchCenterFragment);
            }
            binding.viewPager.setAdapter(new ScoreLivePagerAdapter(getChildFragmentManager(), fragments));
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(binding.viewPager);
                // The selected tab grows to 17sp and the unselected one shrinks to 14sp. The menu
                // is invalidated so onCreateOptionsMenu asks the newly shown page for its items.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        getActivity().invalidateOptionsMenu();
                        if (tab.getCustomView() instanceof TextView) {
                            ((TextView) tab.getCustomView()).setTextSize(17);
                        }
                    }
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        if (tab.getCustomView() instanceof TextView) {
                            ((TextView) tab.getCustomView()).setTextSize(14);
                        }
                    }
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // Runs after setupWithViewPager has made one tab per page, replacing each label
                // with a TextView sized for the current selection; both states use white text.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TextView customView = new TextView(getActivity());
                    customView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    if (i == binding.viewPager.getCurrentItem()) {
                        customView.setTextSize(17);
                        customView.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customView.setTextSize(14);
                        customView.setTextColor(getResources().getColor(R.color.white));
                    }
                    customView.setText(tabTitles[i]);
                    tabLayout.getTabAt(i).setCustomView(customView);
                }
            }
            // With two pages, a limit of 2 keeps both alive.
            binding.viewPager.setOffscreenPageLimit(2);
        } else {
            // Later visibility changes are forwarded to the visible page, for example page 1 while
            // the match center tab is showing.
            fragments.get(binding.viewPager.getCurrentItem()).lazyLoad();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // A non-empty list means the pager has been set up, so getCurrentItem names a real page.
        if (fragments.size()>0){
            fragments.get(binding.viewPager.getCurrentItem()).onInvisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called on this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (fragments.size()>0){
            fragments.get(binding.viewPager.getCurrentItem()).onCreateOptionsMenu(menu,inflater);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sports_schedule, container, false);
        return binding.getRoot();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The bounds check guards the lookup; the item is reported as handled even when no page
        // processes it.
        if (fragments.size()>binding.viewPager.getCurrentItem()){
            Fragment fragment = fragments.get(binding.viewPager.getCurrentItem());
            if (fragment!=null){
                fragment.onOptionsItemSelected(item);
            }
        }
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready; nothing loads until lazyLoad sees the fragment visible.
        isViewReady = true;
        binding.liveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the analytics event before opening the live activity.
                MobclickAgent.onEvent(v.getContext(), "event_livescore_live");
                startActivity(new Intent(v.getContext(), CrazyLiveActivity.class));

            }
        });

    }

    /**
     * The page count follows the fragments list while titles come from the outer tabTitles, so
     * both must have the same size.
     */
    class ScoreLivePagerAdapter extends FragmentPagerAdapter {

        List<LazyLoadFragment> fragments;

        public ScoreLivePagerAdapter(FragmentManager fm, List<LazyLoadFragment> fragments) {
            super(fm);
            this.fragments = fragments;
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
            return tabTitles[position];
        }
    }
}
