/*
 * Hosts six score-live tabs in a ViewPager and passes visibility, menu and menu-item calls on to
 * the page that is showing. The tab fragments are not built until lazyLoad first runs with the
 * view ready and visible. Later lazyLoad calls reach the current page instead. The pages list is
 * shared with the pager adapter, which puts restored fragment instances back into it. An EventBus
 * event switches the pager to the football tab.
 */
package com.sylevo.cp365.ui.fragment;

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
import android.widget.LinearLayout;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentScoreliveTabBinding;
import com.sylevo.cp365.model.GoFootballEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrazyScoreLiveFragment extends LazyLoadFragment {
    /**
     * Makes the jump to the football tab for logged-out users happen once per fragment instance,
     * even if the view is rebuilt.
     */
    boolean firstShow = true;
    /**
     * Set in onViewCreated; lazyLoad waits for it, because the binding is not ready before then.
     */
    boolean viewReady;
    FragmentScoreliveTabBinding binding;

    ScoreLiveAttentionFragment attentionFragment;
    ScoreLiveFootballFragment footballFragment;
    ScoreLiveBasketBallFragment basketballFragment;
    ScoreLiveFragment liveFragment;
    ScoreLiveFragment resultFragment;
    ScoreLiveFragment scheduleFragment;
    /**
     * Index order matches the adapter titles, with the attention tab at 0 and football at 1.
     */
    List<LazyLoadFragment> pages = new ArrayList<>();

    /**
     * Serves the six pages from the shared list, one title for each position.
     */
    static class ScoreLivePagerAdapter extends FragmentPagerAdapter {
        String[] titles = new String[]{"关注", "足球", "篮球", "足彩", "竞彩", "北单"};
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The manager may return a fragment it already holds, for example after a restore,
            // instead of the list entry; storing it back makes forwarded calls reach the page on
            // screen.
            fragments.set(position, (LazyLoadFragment) fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }
    }

    public static CrazyScoreLiveFragment newInstance() {
        Bundle args = new Bundle();
        CrazyScoreLiveFragment fragment = new CrazyScoreLiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        if (this.viewReady && this.isVisibleToUser) {
            // Built once per view; after this, pages is not empty until the view is recreated.
            if (this.pages.size() == 0) {
                this.attentionFragment = ScoreLiveAttentionFragment.newInstance();
                this.footballFragment = ScoreLiveFootballFragment.newInstance();
                this.liveFragment = ScoreLiveFragment.newInstance("300");
                this.resultFragment = ScoreLiveFragment.newInstance("201");
                this.scheduleFragment = ScoreLiveFragment.newInstance("400");
                this.basketballFragment = ScoreLiveBasketBallFragment.newInstance();
                Collections.addAll(this.pages, new LazyLoadFragment[]{this.attentionFragment, this.footballFragment, this.basketballFragment,
                        this.liveFragment, this.resultFragment, this.scheduleFragment});
                this.binding.viewpager.setAdapter(new ScoreLivePagerAdapter(this.getChildFragmentManager(), this.pages));
                this.binding.tablayout.setupWithViewPager(this.binding.viewpager);
                // The current page plus 5 off-screen pages keeps all six tab fragments alive.
                this.binding.viewpager.setOffscreenPageLimit(5);
                LinearLayout linearLayout = (LinearLayout) this.binding.tablayout.getChildAt(0);
                // the first tab is wider than the others
                int i = 0;
                while (i < linearLayout.getChildCount()) {
                    ((LinearLayout.LayoutParams) linearLayout.getChildAt(i).getLayoutParams()).weight = (float) (i == 0 ? 3 : 2);
                    i++;
                }
                linearLayout.requestLayout();
                // A user who is not logged in starts on the football tab, without animation, the
                // first time.
                if (!this.isLogin() && this.firstShow) {
                    this.firstShow = false;
                    this.binding.viewpager.setCurrentItem(1, false);
                }
            } else {
                // The tabs already exist, so the current page handles its own lazy load.
                this.pages.get(this.binding.viewpager.getCurrentItem()).lazyLoad();
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (this.pages.size() > 0) {
            this.pages.get(this.binding.viewpager.getCurrentItem()).onInvisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goFootball(GoFootballEvent event) {
        // Index 1 is the football page in the pages order.
        this.binding.viewpager.setCurrentItem(1, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Before the tabs are built there is no page to build a menu for.
        if (this.pages.size() > 0) {
            this.pages.get(this.binding.viewpager.getCurrentItem()).onCreateOptionsMenu(menu, inflater);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scorelive_tab, container, false);
        return this.binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (this.pages.size() > 0) {
            this.pages.get(this.binding.viewpager.getCurrentItem()).onOptionsItemSelected(item);
        }
        // Returns true whether or not a page handled the item.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view needs a new adapter, so clearing pages makes the next lazyLoad build the tabs
        // again.
        this.pages.clear();
        this.viewReady = true;
        this.binding.tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewpager.setCurrentItem(tab.getPosition(), false);
                // Rebuilds the options menu, so onCreateOptionsMenu forwards to the newly selected
                // page.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }
}
