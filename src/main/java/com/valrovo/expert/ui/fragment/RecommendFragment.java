/*
 * Shows a recommendation screen inside a collapsing app bar with pull-to-refresh: a looping ad
 * banner, a four-card grid and two tabbed RecommendListFragment pages. onViewCreated wires it all
 * up: it reuses or creates the two list fragments and hands them to RecommendPageAdapter. It also
 * starts the ad and camp-info requests, whose results are handled on the main thread and fed to
 * AdAdapter and CampInfoAdapter. Pull-to-refresh is allowed only while the app bar is fully
 * expanded, and a refresh reloads both lists and the ads. The filter popup stores filterType and
 * pushes it into both list fragments, so it relies on onViewCreated having assigned them.
 */
package com.valrovo.expert.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.corelib.util.decoration.GridDividerDecoration;
import com.valrovo.expert.R;
import com.valrovo.expert.binding.DialogRecommendFilterBinding;
import com.valrovo.expert.binding.FragmentRecommendBinding;
import com.valrovo.expert.binding.ItemHomeShendanBinding;
import com.valrovo.expert.binding2.BaseRecyclerAdapter;
import com.valrovo.expert.binding2.BindingViewHolder;
import com.valrovo.expert.listener.CampInfoClickListener;
import com.valrovo.expert.data.AdData;
import com.valrovo.expert.data.CampInfoData;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.ui.activity.BannerH5Activity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import in.srain.cube.views.ptr.PtrDefaultHandler;

public class RecommendFragment extends BaseFragment {
    /**
     * Set in onCreateView; the other methods and all the callbacks registered in onViewCreated
     * read it.
     */
    FragmentRecommendBinding binding;

    /**
     * Updated by the app bar offset listener, so it is true only while the vertical offset is 0.
     * The pull-to-refresh handler checks it before a pull can start.
     */
    boolean canRefresh = true;

    /**
     * Starts empty, so the first time the popup opens neither selection image is changed from its
     * inflated state. The popup rows set it to "0" or "5".
     */
    String filterType = "";//筛选类型

    /**
     * Assigned in onViewCreated, either reused from the child FragmentManager or newly created.
     * The filter popup and the refresh handler both call into these two.
     */
    RecommendListFragment firstListFragment, secondListFragment;

    /**
     * Filled by loadAds with the entries of type "0". AdAdapter keeps a reference to this same
     * list rather than a list of its own.
     */
    final List<AdData.AdBean> adBeans = new ArrayList<>();

    /**
     * Width of searchImg, measured after the first layout pass. It stays 0 until then, and the
     * offset listener treats 0 as not yet known.
     */
    int headerWidth;

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new full-screen drop-down under the tab bar on each call. Picking a row stores the
     * choice in filterType, passes it to both list fragments (each reloads from page 1) and
     * dismisses. Tapping the backdrop dismisses without a change. The arrow on filterText points
     * up while the popup is open, and the dismiss listener resets it, so every dismissal restores
     * it.
     */
    private void showFilterPopup() {

        final DialogRecommendFilterBinding filterBinding =
                DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                        R.layout.dialog_recommend_filter, null, false);

        final PopupWindow popupWindow = new PopupWindow(
                filterBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(true);

        // Marks the current choice. Any other value, including the initial empty string, leaves
        // both images as they were inflated.
        if (filterType.equals("0")) {
            filterBinding.filterAllImgSelected.setVisibility(View.VISIBLE);
            filterBinding.filterLatestfiveImgSelected.setVisibility(View.GONE);
        } else if (filterType.equals("5")) {
            filterBinding.filterAllImgSelected.setVisibility(View.GONE);
            filterBinding.filterLatestfiveImgSelected.setVisibility(View.VISIBLE);
        }

        filterBinding.filterLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = "0";
                firstListFragment.filterByCategory(filterType);
                secondListFragment.filterByCategory(filterType);
                popupWindow.dismiss();
            }
        });

        filterBinding.filterLlLatestfive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = "5";
                firstListFragment.filterByCategory(filterType);
                secondListFragment.filterByCategory(filterType);
                popupWindow.dismiss();
            }
        });

        filterBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        binding.filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.filter_arrow_up, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.filterText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.filter_arrow_down, 0);
            }
        });
        // Places the popup 1px below the tab layout with no horizontal shift.
        popupWindow.showAsDropDown(binding.tabLayout, 0, 1);

    }

    /**
     * Requests the banner list on an IO thread and handles the reply on the main thread.
     * refreshComplete runs on both success and error, so a pull-to-refresh spinner stops whatever
     * the outcome. adBeans is rebuilt only when the result code is "0000"; any other code leaves
     * the previous list and adapter in place.
     */
    private void loadAds() {
        expertApi.getAdData("zjtjIndexService,getAllCarouseImage").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdData>() {
                    @Override
                    public void accept(AdData adData) {
                        binding.refreshLayout.refreshComplete();
                        if ("0000".equals(adData.getResultCode())) {
                            adBeans.clear();
                            // fromIterable runs synchronously here. Every matching bean is added,
                            // and the onComplete action installs a fresh AdAdapter before accept
                            // returns. If no bean matches, the adapter reports a count of 0.
                            Observable
                                    .fromIterable(adData.getResult())
                                    .filter(new Predicate<AdData.AdBean>() {
                                        @Override
                                        public boolean test(AdData.AdBean adBean) throws Exception {
                                            return adBean.getType().equals("0");
                                        }
                                    })
                                    .subscribe(new Consumer<AdData.AdBean>() {
                                        @Override
                                        public void accept(AdData.AdBean adBean) {
                                            adBeans.add(adBean);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {

                                        }
                                    }, new Action() {
                                        @Override
                                        public void run() {
                                            binding.adViewPager.setAdapter(new AdAdapter(adBeans));
                                        }
                                    });
                        }
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        binding.refreshLayout.refreshComplete();
                    }
                });
    }

    /**
     * Switches pages without the scroll animation; the adapter holds pages 0 and 1.
     */
    public void selectTab(int index) {
        binding.contentViewPager.setCurrentItem(index, false);
    }

    /**
     * FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager id>:<position>".
     * After the fragment is recreated, this lookup finds the existing child instead of adding a
     * duplicate. If nothing is found, or the tag holds another type, a new instance with the given
     * type is returned.
     */
    private RecommendListFragment findListFragment(int position, String type) {
        Fragment f = getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + binding.contentViewPager.getId() + ":" + position);
        return f instanceof RecommendListFragment ? (RecommendListFragment) f : RecommendListFragment.newInstance(type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onRefreshBegin reloads both lists from page 1 and reloads the ads. Only loadAds calls
        // refreshComplete, so the spinner ends when the ad request finishes, not when the list
        // requests do.
        binding.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                firstListFragment.loadSchemes(true);
                secondListFragment.loadSchemes(true);
                loadAds();
            }
        });
        setupRefreshHeader(binding.refreshLayout);
        // Horizontal drags do not start a pull, so swiping the banner or the pages is not read as
        // a refresh gesture.
        binding.refreshLayout.disableWhenHorizontalMove(true);

        // Position 0 gets type "-201" and position 1 gets type "202". These positions must match
        // the order of retFragmentList and the titles in RecommendPageAdapter.
        firstListFragment = findListFragment(0, "-201");
        secondListFragment = findListFragment(1, "202");

        List<Fragment>  retFragmentList = new ArrayList<>();
        retFragmentList.add(firstListFragment);
        retFragmentList.add(secondListFragment);
        binding.contentViewPager.setAdapter(new RecommendPageAdapter(getChildFragmentManager(), retFragmentList));

        binding.tabLayout.setupWithViewPager(binding.contentViewPager);

        // 110dp converted to pixels. It is both the toolbar's resting Y and the scroll distance
        // past which the toolbar pins, as the offset listener below shows.
        final float titleOffset = ViewUtils.dpToPx(110);

        binding.toolbar.setY(titleOffset);

        binding.imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Reads the width after layout, since getWidth returns 0 before the view is measured.
        binding.searchImg.post(new Runnable() {
            @Override
            public void run() {
                headerWidth = binding.searchImg.getWidth();
            }
        });

        // The offset i is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Example with titleOffset 330px and 25dp = 75px: at i = -165, y = 165 and
        // percent = 0.5, so searchImg narrows by 37px. At i = -400, y = -70 and the toolbar goes
        // to Y = 330 - (-70) = 400, which is -i. imgBack is likewise moved by -i on every call.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                canRefresh = (i == 0);
                Log.d("recommend", "onOffetChanged: verticalOffset = " + i);
                float y = titleOffset + i;
                if (y < 0) {
                    // toolbar pinned to the top once the header has scrolled past it
                    binding.toolbar.setY(titleOffset - y);
                    binding.toolbar.setBackgroundResource(R.color.colorPrimary);
                } else {
                    binding.toolbar.setY(titleOffset);
                    float percent = (float)(0 - i) / titleOffset;
                    // Both widths must be nonzero. Before the posted runnable has run, headerWidth
                    // is 0, and subtracting maxOffset would give a negative width.
                    if (binding.searchImg.getWidth() != 0 && headerWidth != 0) {
                        int maxOffset = (int) (percent * ViewUtils.dpToPx(25));
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.searchImg.getLayoutParams();
                        params.width = headerWidth - maxOffset;
                        binding.searchImg.setLayoutParams(params);
                    }
                    binding.toolbar.setBackgroundResource(R.color.color_transparent);
                }
                binding.imgBack.setY(0 - i);
            }
        });
        // An empty listener still makes the toolbar clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        binding.toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        binding.filterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup();
            }
        });

        // This first ad load runs on every view creation; later loads come from pull-to-refresh.
        loadAds();

        binding.shendanRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        GridDividerDecoration decoration = new GridDividerDecoration(getActivity(), 2);
        binding.shendanRecycler.addItemDecoration(decoration);
        // Loaded once per view creation; pull-to-refresh does not repeat it. On a "0000" code with
        // more than four results, infoText shows the last result's title. With at least four
        // results, the first four fill the grid: for example, 6 results give items 0-3 as cards
        // and item 5 as the text. With three or fewer, the inner check fails on each pass and the
        // grid gets an empty list.
        expertApi.getCampInfo("zjtjIndexService,getDgqCapmpInfo").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CampInfoData>() {
                    @Override
                    public void accept(CampInfoData campInfoData) {
                        if ("0000".equals(campInfoData.getResultCode())) {
                            if (campInfoData.getResult().size() > 4) {
                                binding.infoText.setText(campInfoData.getResult().get(campInfoData.getResult().size() - 1).getTitle());
                            }
                            List<CampInfoData.CampInfoBean> camps = new ArrayList<>();
                            for (int i = 0; i < 4; ++i) {
                                if (campInfoData.getResult().size() > 3) {
                                    camps.add(campInfoData.getResult().get(i));
                                }
                            }
                            binding.shendanRecycler.setAdapter(new CampInfoAdapter(camps));
                        }
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                });
    }

    /**
     * An inner class, so item clicks can use the fragment's getActivity and startActivity. Each
     * page is a new ImageView that is added to the container here and removed in destroyItem.
     * isViewFromObject matches because instantiateItem returns that same view.
     */
    class AdAdapter extends PagerAdapter {

        List<AdData.AdBean> ads;
        public AdAdapter(List<AdData.AdBean> ads) {
            this.ads = ads;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // endless paging: the real position is taken modulo the list size
        @Override
        public int getCount() {
            return ads.size() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            // Maps the virtual position onto the list: position 7 with 3 ads gives index 1.
            // getCount is 0 for an empty list, so no page is requested and the modulo never sees a
            // zero divisor.
            int i = position % ads.size();
            final AdData.AdBean bean = ads.get(i);
            // Caches the image on disk in all forms, shows the default banner while it loads, and
            // center-crops it to fill the view.
            Glide.with(container.getContext()).load(bean.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.expert_banner_default)
                    .transform(new BitmapTransformation[] { new com.bumptech.glide.load.resource.bitmap.CenterCrop(container.getContext())})
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is captured per page, so each banner opens its own link.
                    Intent intent = BannerH5Activity.newIntent(getActivity(), bean.getLinkUrl(), "活动");
                    startActivity(intent);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Static and given a fixed list, so getItem returns the fragments already built instead of
     * creating new ones. titles is indexed by the same positions.
     */
    static class RecommendPageAdapter extends FragmentPagerAdapter {

        String[] titles = new String[]{"竞彩", "亚盘"};

        List<Fragment> fragments;

        public RecommendPageAdapter(FragmentManager fm, List<Fragment> fragments) {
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
            return titles[position];
        }

    }

    /**
     * Colors and icons cycle with position modulo 4, so each of the four items that onViewCreated
     * supplies gets its own pair. getResources comes from the enclosing fragment.
     */
    class CampInfoAdapter extends BaseRecyclerAdapter<ItemHomeShendanBinding> {

        List<CampInfoData.CampInfoBean> items;

        int[] colors = new int[]{
                R.color.shendan_color_one,
                R.color.shendan_color_two,
                R.color.shendan_color_three,
                R.color.shendan_color_four};

        int[] icons = new int[]{
                R.drawable.money_choice,
                R.drawable.money_recordpackage,
                R.drawable.money_monthplan,
                R.drawable.money_secondmonthplan};

        public CampInfoAdapter(List<CampInfoData.CampInfoBean> items) {
            super(R.layout.item_home_shendan);
            this.items = items;
        }

        @Override
        protected void onBindItem(BindingViewHolder<ItemHomeShendanBinding> holder, int position) {
            holder.binding.explainText.setTextColor(getResources().getColor(colors[position % colors.length]));
            holder.binding.explainText.setBackgroundResource(icons[position % icons.length]);
            holder.binding.setCampInfo(items.get(position));
            holder.binding.setListener(new CampInfoClickListener() {
                @Override
                public void onClick(CampInfoData.CampInfoBean campInfoBean) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
