/*
 * Shows a tab strip and view pager of news channels, fetched once the fragment is first visible.
 * onCreateView inflates the binding and onViewCreated builds the adapter around the channels list.
 * onActivityCreated or the inherited lazy-load path then calls loadChannels, which needs both the
 * binding and the adapter to exist. The adapter keeps the same list instance that loadChannels
 * clears and refills, so setting the adapter again is what makes the pager rebuild its pages.
 * EventBus handlers move the pager by channel id or by channel name, or move it to page 0 and
 * scroll inside the news-flash page.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.tracker.EventTracker;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.HomeTabFragmentBinding;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.model.ChannelRefreshEvent;
import com.sylevo.cp365.model.LabelDescriptionPair;
import com.sylevo.cp365.model.LabelHolder;
import com.sylevo.cp365.model.TextValueHolder;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeTabFragment extends LazyLoadFragment {
    /**
     * Set in onCreateView; every method that touches the pager or tabs reads it.
     */
    public HomeTabFragmentBinding binding;
    HomeTabAdapter adapter;
    /**
     * Set only after a "0000" response, so lazyLoad stops fetching once channels have arrived; a
     * failed load leaves it false, and a later lazyLoad tries again.
     */
    boolean isChannelLoaded;
    /**
     * Never reassigned, because HomeTabAdapter holds this same instance; replacing it would leave
     * the adapter reading the old list.
     */
    private List<CrazyInfoChannelList.DataBean.ChannelBean> channels = new ArrayList<>();

    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests the channel list for the current user name. On success it rebuilds channels as two
     * fixed local entries followed by the server's show entries, then attaches the adapter and tab
     * listeners. bindToLifecycle ties the call to the fragment lifecycle; the request runs on the
     * io scheduler and the result is delivered on the main thread, where the views are touched.
     */
    private void loadChannels() {
        mDataManager
                .getCrazyInfoChannelList(getUserName())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoChannelList>() {
                    @Override
                    public void accept(CrazyInfoChannelList crazyInfoChannelList) {
                        // A null response is ignored; any code other than "0000" only shows the
                        // server message and leaves the current tabs in place.
                        if (crazyInfoChannelList != null) {
                            if ("0000".equals(crazyInfoChannelList.getCode())) {
                                isChannelLoaded = true;
                                channels.clear();

                                // The fixed entries always take positions 0 and 1. getItem maps
                                // their names to NewsFlashFragment and NewsLikeFragment, and their
                                // ids -2 and -3 are what the TextValueHolder handler can match.
                                CrazyInfoChannelList.DataBean.ChannelBean channelBean = new CrazyInfoChannelList.DataBean.ChannelBean();
                                channelBean.setChancel_name("快讯");
                                channelBean.setChannel_id("-2");
                                channels.add(channelBean);

                                CrazyInfoChannelList.DataBean.ChannelBean likeChannel = new CrazyInfoChannelList.DataBean.ChannelBean();
                                likeChannel.setChancel_name("喜欢");
                                likeChannel.setChannel_id("-3");
                                channels.add(likeChannel);

                                if (crazyInfoChannelList.getData().getShow().size() > 0) {
                                    List<CrazyInfoChannelList.DataBean.ChannelBean> showChannel = crazyInfoChannelList.getData().getShow();

                                    if (showChannel != null && showChannel.size() > 0) {
                                        // Drops a leading server entry whose name equals the fixed
                                        // position-0 entry, so it is not shown twice. Example:
                                        // server show list [快讯, 推荐, 足球] gives channels [快讯, 喜欢,
                                        // 推荐, 足球].
                                        if (showChannel.get(0).getChancel_name().equals("快讯")) {
                                            showChannel = showChannel.subList(1, showChannel.size());
                                        }
                                    }

                                    if (showChannel != null) {
                                        for (CrazyInfoChannelList.DataBean.ChannelBean item : showChannel) {
                                            // Entries with an empty name or id are skipped, so
                                            // every kept channel has a tab title and an id for
                                            // CrazyInfoNormalFragment.
                                            if (!TextUtils.isEmpty(item.getChancel_name()) && !TextUtils.isEmpty(item.getChannel_id())) {
                                                channels.add(item);
                                            }
                                        }
                                    }
                                }

                                // Setting the adapter again makes the pager drop its pages and
                                // query getCount and getItem afresh for the refilled list.
                                binding.viewPager.setAdapter(adapter);
                                // Clearing first removes the tracking listener added by an earlier
                                // load, so a reload from ChannelRefreshEvent does not stack
                                // duplicates. setupWithViewPager then adds its own listener before
                                // this one.
                                binding.tabLayout.clearOnTabSelectedListeners();
                                binding.tabLayout.setupWithViewPager(binding.viewPager);
                                binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // Switches pages without animation and records an
                                        // analytics event that carries the tab title.
                                        binding.viewPager.setCurrentItem(tab.getPosition(), false);
                                        EventTracker.trackEvent(getActivity(), "event_channel",
                                                adapter.getPageTitle(tab.getPosition()) + "");
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });

                            } else {
                                showToast(crazyInfoChannelList.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // Fetches only until a load succeeds, and only when the inherited visibility and
        // view-created flags are both set.
        if (!isChannelLoaded && isVisibleToUser && isViewCreated) {
            loadChannels();
        }
    }

    public void selectFirstTab() {
        binding.viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Also tries here, so a fragment that is already visible when its activity is created
        // loads without waiting for another visibility change.
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_tab, container, false);
        return binding.getRoot();
    }

    @Subscribe
    public void onEvent(ChannelRefreshEvent event) {
        // Reloads even after a successful load, since it bypasses the isChannelLoaded check in
        // lazyLoad.
        loadChannels();
    }

    @Subscribe
    public void onEvent(TextValueHolder event) {
        // Matches the event text against channel ids. The last match wins, and no match falls back
        // to page 0. Example: text "-3" selects index 1, the fixed like channel.
        int index = 0;
        for (int i = 0; i < channels.size(); i++) {
            if (event.getText().equals(channels.get(i).getChannel_id())) {
                index = i;
            }
        }
        binding.viewPager.setCurrentItem(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LabelDescriptionPair event) {
        // Always moves to page 0. For label "1" the description goes to the news-flash page, which
        // sits at position 0 whenever channels have loaded. instantiateItem returns the fragment
        // the adapter already holds for that position, or creates it.
        binding.viewPager.setCurrentItem(0);
        if (event.getLabel().equals("1")) {
            NewsFlashFragment fragment = (NewsFlashFragment) adapter.instantiateItem(binding.viewPager, 0);
            fragment.scrollToPost(event.getDescription());
        }
    }

    @Subscribe
    public void onEvent(LabelHolder event) {
        // Finds the first channel whose name equals the label. With no match, index ends at
        // channels.size(), so the range check leaves the page unchanged. Example: four channels
        // and no match give index 4, which is not below 4.
        int index = 0;
        for (CrazyInfoChannelList.DataBean.ChannelBean item : channels) {
            if (item.getChancel_name().equals(event.getLabel())) {
                break;
            }
            index++;
        }
        if (index < channels.size() && index >= 0) {
            binding.viewPager.setCurrentItem(index, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in loadChannels, so every load reuses one adapter bound to the
        // shared channels list.
        adapter = new HomeTabAdapter(getChildFragmentManager(), channels);
    }

    /**
     * Pages are fragments chosen by channel name. As a FragmentStatePagerAdapter it may destroy
     * off-screen pages and recreate them through getItem.
     */
    public static class HomeTabAdapter extends FragmentStatePagerAdapter {

        List<CrazyInfoChannelList.DataBean.ChannelBean> channels;

        public HomeTabAdapter(FragmentManager fm, List<CrazyInfoChannelList.DataBean.ChannelBean> channels) {
            super(fm);
            this.channels = channels;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getChancel_name();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            CrazyInfoChannelList.DataBean.ChannelBean channel = channels.get(position);
            // Writes "0" to this preference key each time this page is created, before building
            // the fragment.
            if (channel.getChancel_name().equals("推荐")) {
                PreferenceUtil.saveString(CaiboApp.getInstance(), "all_quick_info_read_new", "0");
                fragment = HomeRecommendFragment.newInstance();
            } else if (channel.getChancel_name().equals("快讯")) {
                fragment = NewsFlashFragment.newInstance();
            } else if (channel.getChancel_name().equals("喜欢")) {
                fragment = NewsLikeFragment.newInstance();
            } else if (channel.getChancel_name().equals("足球")) {
                fragment = NewsFootballFragment.newInstance();
            } else if (channel.getChancel_name().equals("视频")) {
                fragment = VideoChannelFragment.newInstance();
            } else {
                // Any channel without a dedicated page loads by its channel id.
                fragment = CrazyInfoNormalFragment.newInstance(channel.getChannel_id());
            }
            return fragment;
        }
    }


}
