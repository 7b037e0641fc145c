/*
 * Hosts the football news channels as tabs over a ViewPager, with one NewsFootballListFragment
 * page per channel. Once the fragment is visible, loadChannels fetches the selected channels, and
 * setupTabs puts them in the comma-separated id order saved in preferences after a fixed first
 * tab. The layout's toggle opens a ChannelOrderPopup under the tab line and blurs the current
 * page; the popup's order callback rebuilds the pager from the new list. When the fragment becomes
 * invisible, the editor is closed, the blur is removed, and the current page's visible hint is
 * cleared.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.NewsFootballFragmentBinding;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;
import com.sylevo.cp365.caibodata.CrazyInfoSelectChannel;
import com.sylevo.cp365.customview.ChannelOrderPopup;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 足球情报
 */

public class NewsFootballFragment extends LazyLoadFragment {

    NewsFootballFragmentBinding binding;
    FootballPageAdapter pageAdapter;
    boolean loaded;
    /**
     * Non-null exactly while the channel editor is open; the toggle and resetTabs use its nullness
     * as the open/closed state.
     */
    private ChannelOrderPopup channelPopup;

    /**
     * Saved channel ids in display order; null when no order has been stored.
     */
    private String[] channelOrder;
    private ArrayList<CrazyInfoSelectChannel.ChannelBean> selectedChannels = new ArrayList<>();
    /**
     * Backing list for the tabs, shared by reference with pageAdapter and the popup.
     */
    private ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> tabChannels = new ArrayList<>();

    public static NewsFootballFragment newInstance() {
        return new NewsFootballFragment();
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_news_football, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setListener(new ChannelEditToggle());
    }

    @Override
    protected void lazyLoad() {
        if (loaded || !isVisibleToUser || !isViewCreated) {
            return;
        }
        loadChannels();
    }

    private void loadChannels() {
        // The key "key_football_order" holds ids joined by commas; for example, "7,3" becomes
        // ["7","3"].
        String localOrder = PreferenceUtil.getString(getActivity(), "key_football_order", null);
        if (!TextUtils.isEmpty(localOrder)) {
            channelOrder = localOrder.split(",");
        }
        // A good reply marks the fragment loaded and builds the tabs. Errors are swallowed without
        // calling the base consumer, and since `loaded` stays false the next lazyLoad retries.
        mDataManager.getSelectChannels("4").compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyInfoSelectChannel>() {
            @Override
            public void accept(CrazyInfoSelectChannel data) {
                if (data != null && "0000".equals(data.getCode())) {
                    loaded = true;
                    selectedChannels.addAll(data.getData());
                    setupTabs();
                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable e) {

            }
        });
    }

    private void setupTabs() {

        // A fixed tab with channel id "4" and name "最新" is always placed first.
        CrazyInfoChannelList.DataBean.ChannelBean initBean = new CrazyInfoChannelList.DataBean.ChannelBean();
        initBean.setChannel_id("4");
        initBean.setChancel_name("最新");
        tabChannels.add(initBean);
        // With no saved order, tabs follow the server's order.
        if (channelOrder == null || channelOrder.length == 0) {
            for (CrazyInfoSelectChannel.ChannelBean item : selectedChannels) {
                CrazyInfoChannelList.DataBean.ChannelBean temp = new CrazyInfoChannelList.DataBean.ChannelBean();
                temp.setChannel_id(item.getChannel_id());
                temp.setChancel_name(item.getChannel_name());
                tabChannels.add(temp);

            }
        } else {
            // Each saved id is placed in saved order, and t records the channels already placed.
            // Saved ids the server no longer returns are skipped.
            ArrayList<CrazyInfoSelectChannel.ChannelBean> t = new ArrayList<>();
            for (int i = 0; i < channelOrder.length; i++) {
                for (CrazyInfoSelectChannel.ChannelBean item : selectedChannels) {
                    if (channelOrder[i].equals(item.getChannel_id())) {
                        CrazyInfoChannelList.DataBean.ChannelBean temp = new CrazyInfoChannelList.DataBean.ChannelBean();
                        temp.setChannel_id(item.getChannel_id());
                        temp.setChancel_name(item.getChannel_name());
                        tabChannels.add(temp);
                        t.add(item);

                    }
                }
            }
            // Channels missing from the saved order are appended in server order. For example,
            // saved "7,3" with server channels [3,5,7] gives tabs "最新",7,3,5.
            if (selectedChannels.size() > t.size()) {
                // isSelect ends true only if the inner loop finds a match and breaks; it is reset
                // after each channel.
                boolean isSelect = false;
                for (CrazyInfoSelectChannel.ChannelBean obj1 : selectedChannels) {
                    for (CrazyInfoSelectChannel.ChannelBean obj2 : t) {
                        if (obj1.getChannel_id().equals(obj2.getChannel_id())) {
                            isSelect = true;
                            break;
                        } else {
                            isSelect = false;
                        }
                    }
                    if (!isSelect) {
                        CrazyInfoChannelList.DataBean.ChannelBean temp = new CrazyInfoChannelList.DataBean.ChannelBean();
                        temp.setChannel_id(obj1.getChannel_id());
                        temp.setChancel_name(obj1.getChannel_name());
                        tabChannels.add(temp);
                    }
                    isSelect = false;
                }
            }
        }
        // setupWithViewPager takes the tab titles from getPageTitle.
        pageAdapter = new FootballPageAdapter(getChildFragmentManager(), tabChannels);
        binding.viewPager.setAdapter(pageAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    /**
     * After resetting the editor, this reads the support FragmentStatePagerAdapter's private
     * mFragments list by reflection to clear the visible hint of the current page. Reflection
     * failures are only printed.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        resetTabs();
        if (binding != null && pageAdapter != null ) {
            try {
                Field adapterChildManager = FragmentStatePagerAdapter.class.getDeclaredField("mFragments");
                adapterChildManager.setAccessible(true);
                Fragment current = ((ArrayList<Fragment>) adapterChildManager.get(pageAdapter)).get(binding.viewPager.getCurrentItem());
                current.setUserVisibleHint(false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes an open editor and restores the tab strip, then unblurs the page at the current
     * index. instantiateItem returns the existing fragment for that position.
     */
    public void resetTabs() {
        if (channelPopup != null) {
            binding.editImage.setImageResource(R.drawable.icon_football_down);
            binding.editLayout.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            channelPopup.dismiss();
            channelPopup = null;
        }
        if (binding != null) {
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) binding.viewPager.getAdapter();
            if (adapter != null) {
                NewsFootballListFragment currentFragment = (NewsFootballListFragment) adapter.instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
                currentFragment.setBlurred(false);
            }
        }
    }

    /**
     * Builds one NewsFootballListFragment per channel, keyed by channel id.
     */
    public static class FootballPageAdapter extends FragmentStatePagerAdapter {

        private ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> channels = new ArrayList<>();

        public FootballPageAdapter(FragmentManager fm, ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> tabList) {
            super(fm);
            // Keeps the caller's list by reference, so the field's initial empty list is replaced.
            this.channels = tabList;
        }

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Fragment getItem(int position) {
            return NewsFootballListFragment.newInstance(channels.get(position).getChannel_id());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getChancel_name();
        }
    }

    /**
     * Bound to the layout as its listener. It does nothing until tabs exist, because the pager has
     * no adapter before setupTabs.
     */
    public class ChannelEditToggle {

        public void toggleEditMode() {
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) binding.viewPager.getAdapter();
            if (adapter == null) {
                return;
            }
            final NewsFootballListFragment currentFragment = (NewsFootballListFragment) adapter.
                    instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem());
            if (channelPopup == null) {
                binding.editImage.setImageResource(R.drawable.icon_football_up);
                binding.editLayout.setVisibility(View.VISIBLE);
                binding.tabLayout.setVisibility(View.GONE);
                // editCommit is given to the popup and starts labelled "编辑".
                binding.editCommit.setText("编辑");
                // showChannelEditor must run first because it creates the popup that the next line
                // shows.
                showChannelEditor();
                channelPopup.showAsDropDown(binding.popLine);
                currentFragment.setBlurred(true);
            } else {
                binding.editImage.setImageResource(R.drawable.icon_football_down);
                binding.editLayout.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.VISIBLE);
                channelPopup.dismiss();
                channelPopup = null;
                currentFragment.setBlurred(false);
            }
        }
    }

    private void showChannelEditor() {
        if (channelPopup != null) {
            channelPopup = null;
        }
        // The popup edits tabChannels. Its order callback clears tabChannels and refills it with
        // the returned list, then builds a fresh adapter so every page is recreated in the new
        // order before the popup closes.
        channelPopup = new ChannelOrderPopup(getActivity(), tabChannels, binding.editCommit);
        channelPopup.setOrderListener(new ChannelOrderPopup.OrderListener() {
            @Override
            public void onOrderChanged(ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> channels) {
                binding.editImage.setImageResource(R.drawable.icon_football_down);
                binding.editLayout.setVisibility(View.GONE);
                binding.tabLayout.setVisibility(View.VISIBLE);
                tabChannels.clear();
                tabChannels.addAll(channels);
                pageAdapter = new FootballPageAdapter(getChildFragmentManager(), tabChannels);
                binding.viewPager.setAdapter(pageAdapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                channelPopup.dismiss();
                channelPopup = null;

            }
        });
    }

}
