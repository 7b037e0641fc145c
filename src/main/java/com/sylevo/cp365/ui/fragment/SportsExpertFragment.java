/*
 * Drives the sports expert screen: a four-column grid of expert categories, a marquee of experts
 * on hit streaks, and a five-page tabbed pager under a collapsing app bar. The first time the
 * fragment is both visible and has a view, lazyLoad fetches the grid and marquee data and, for a
 * logged-in user, caches that user's expert account. After that, reloading happens only through
 * pull-to-refresh, which repeats both requests and asks each pager page to reload. Requests run on
 * the io scheduler and deliver on the main thread, where they write to the binding and the shared
 * lists.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sunfusheng.marqueeview.MarqueeView;
import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.databinding.FragmentSportsExpertBinding;
import com.sylevo.cp365.adapter.ExpertSlideAdapter;
import com.sylevo.cp365.model.CountHolder;
import com.sylevo.cp365.ui.activity.ExpertDetailBettingActivity;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.ExpertBaseInfoData;
import com.valrovo.expert.data.SportExpertContinuousHit;
import com.valrovo.expert.data.SportExpertType;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.network.ExpertHttpManager;
import com.valrovo.expert.provider.ExpertAccountStore;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 竞彩专家
 */

public class SportsExpertFragment extends LazyLoadFragment {

    /**
     * Fetches the named expert's base info and stores an ExpertAccount in ExpertAccountStore;
     * being static, it needs only a context and a name. Result code "0000" copies the server
     * profile field by field. "9999" stores a minimal account built from the name plus the current
     * app account's nickname and avatar. Any other code stores nothing, and request errors go to
     * ErrorToastConsumer.
     */
    public static void saveExpertAccount(final Context context,final String expertName) {
        ExpertHttpManager.getInstance().getExpertBaseInfo("",expertName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ExpertBaseInfoData>() {
                    @Override
                    public void accept(ExpertBaseInfoData data) {
                        if (data.getResultCode().equals("0000")) {

                            ExpertAccount expertInfo = new ExpertAccount();
                            expertInfo.digAuditStatus = data.getResult().getDigAuditStatus();
                            expertInfo.expertsName = data.getResult().getExpertsName();
                            expertInfo.expertsNickName = data.getResult().getExpertsNickName();
                            expertInfo.expertsStatus = data.getResult().getExpertsStatus();
                            expertInfo.expertsCodeArray = data.getResult().getExpertsCodeArray();
                            expertInfo.headPortrait = data.getResult().getHeadPortrait();
                            expertInfo.jcPrice = data.getResult().getJcPrice();
                            expertInfo.lottertCodeArray = data.getResult().getLottertCodeArray();
                            expertInfo.mobile = data.getResult().getMobile();
                            expertInfo.numberPrice = data.getResult().getNumberPrice();
                            expertInfo.smgAuditStatus = data.getResult().getSmgAuditStatus();
                            expertInfo.source = data.getResult().getSource();
                            expertInfo.isStar = data.getResult().getIsStar();
                            expertInfo.jcLevel = data.getResult().getJcLevel();
                            expertInfo.jcCombineLevel = data.getResult().getJcCombineLevel();
                            ExpertAccountStore.getInstance(context).saveAccount(expertInfo);
                        } else if(data.getResultCode().equals("9999")){
                            ExpertAccount expertInfo = new ExpertAccount();
                            expertInfo.expertsName = expertName;
                            // Reads CaiboApp's current account; lazyLoad only reaches this path
                            // after isLogin() holds.
                            expertInfo.expertsNickName = CaiboApp.getInstance().getCurrentAccount().nickName;
                            expertInfo.headPortrait = CaiboApp.getInstance().getCurrentAccount().mid_image;
                            ExpertAccountStore.getInstance(context).saveAccount(expertInfo);
                        }

                    }
                }, new ErrorToastConsumer(context));

    }

    /**
     * This same list instance is handed to gridAdapter in onViewCreated, so loadExpertList updates
     * the grid by mutating it in place and calling notifyDataSetChanged; reassigning the field
     * would detach it from the adapter.
     */
    private ArrayList<SportExpertType.ResultBean> resultList = new ArrayList<>();
    /**
     * Marquee lines, one per continuous-hit entry in server order, so a marquee position doubles
     * as an index into that response's data.
     */
    private ArrayList<String> continuousHitList = new ArrayList<>();
    private ExpertSlideAdapter gridAdapter;
    private ExpertPieFragment pieFragment;
    private ExpertBasketballFragment basketballFragment;
    private ExpertRankingFragment rankingFragment;
    private ExpertLeagueFragment leagueFragment;
    private ExpertLeagueFragment secondLeagueFragment;
    /**
     * Latest AppBarLayout vertical offset: 0 when fully expanded and negative as it collapses; the
     * refresh handler reads it.
     */
    private int scrollOffset = 0;
    FragmentSportsExpertBinding binding;
    /**
     * One-shot flag that lazyLoad clears after the first load, so later visibility changes do not
     * refetch.
     */
    boolean needLoad = true;

    public static SportsExpertFragment newInstance() {
        return new SportsExpertFragment();
    }

    /**
     * Fetches the category list for the grid. refreshComplete runs first on both the success and
     * error paths, so the pull-to-refresh header is always dismissed. A null response or a code
     * other than "0000" leaves the grid with its previous contents.
     */
    private void loadExpertList() {
        ExpertHttpManager.getInstance().getSportExpertTypes("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportExpertType>() {
                    @Override
                    public void accept(SportExpertType type) {
                        binding.ptrFrameLayout.refreshComplete();
                        if (type == null || !"0000".equals(type.getResultCode())) return;
                        resultList.clear();
                        resultList.addAll(type.getResult());
                        gridAdapter.notifyDataSetChanged();
                    }
                }, new ErrorToastConsumer(getActivity()) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        binding.ptrFrameLayout.refreshComplete();
                    }
                });
    }

    /**
     * Rebuilds the marquee from the continuous-hit users: each line joins a NEW_STAR-dependent
     * prefix, the nickname and the hit count, with values below 6 and from 6 to 8 taking separate
     * branches. A null response or a code other than "0000" leaves the marquee untouched. This
     * request never ends the refresh animation.
     */
    private void loadContinuousHits() {
        ExpertHttpManager.getInstance().getContinuousHitUsers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportExpertContinuousHit>() {
                    @Override
                    public void accept(final SportExpertContinuousHit hit) {
                        if (hit == null || !"0000".equals(hit.getResultCode())) return;
                        continuousHitList.clear();
                        for (int i = 0; i < hit.getResult().getData().size(); i++) {
                            SportExpertContinuousHit.ResultBean.DataBean result = hit.getResult().getData().get(i);
                            String icon = "";
                            if (!TextUtils.isEmpty(result.getNEW_STAR())) {
                                if (Integer.valueOf(result.getNEW_STAR()) < 6) {
                                    icon = "" + result.getNEW_STAR() + "";
                                } else if (Integer.valueOf(result.getNEW_STAR()) < 9) {
                                    icon = "" + result.getNEW_STAR() + "";
                                }
                            }
                            continuousHitList.add("" + icon + hit.getResult().getData().get(i).getEXPERTS_NICK_NAME()
                                    + hit.getResult().getData().get(i).getCONTINUES_HIT() + "");
                        }
                        binding.marqueeView.startWithList(continuousHitList);
                        // The listener captures this response, so a click position indexes into
                        // the data of the latest load and opens the betting detail for that
                        // entry's EXPERTS_NAME; each reload replaces it.
                        binding.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, TextView tv) {
                                startActivity(ExpertDetailBettingActivity.createIntent(getActivity(),hit.getResult().getData().get(position).getEXPERTS_NAME(),"",""));
                            }
                        });

                    }
                }, new ErrorToastConsumer(getActivity()));


    }

    @Override
    protected void lazyLoad() {
        // Loads only once, and only after the view exists and the fragment is visible; if any
        // condition is missing, needLoad stays set so a later call can still load.
        if (!needLoad || !isVisibleToUser || !isViewCreated) {
            return;
        }
        loadExpertList();
        loadContinuousHits();
        // Uses the application context, which outlives this fragment's activity, for the async
        // save.
        if(isLogin()) {
            saveExpertAccount(getActivity().getApplicationContext(),getUserName());
        }
        // Cleared as soon as the requests are started, not when they finish, so a failed first
        // load is only retried by pull-to-refresh.
        needLoad = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the fragment is already visible when its activity is created; the
        // guard in lazyLoad prevents a double load.
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sports_expert, container, false);
        return binding.getRoot();
    }

    /**
     * EventBus handler that jumps the pager, without animation, to the page index carried by
     * CountHolder; an index at or past the page count is ignored.
     */
    @Subscribe
    public void onEvent(CountHolder countHolder) {
        if (binding.viewPager.getAdapter().getCount() > countHolder.getCount()) {
            binding.viewPager.setCurrentItem(countHolder.getCount(), false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order below fixes each page's position (0 pie, 1 basketball, 2 ranking, 3 and 4
        // league), and the casts in onRefreshBegin depend on it.
        pieFragment = ExpertPieFragment.newInstance();
        basketballFragment = ExpertBasketballFragment.newInstance();
        rankingFragment = ExpertRankingFragment.newInstance();
        leagueFragment = ExpertLeagueFragment.newInstance("");
        secondLeagueFragment = ExpertLeagueFragment.newInstance("");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(pieFragment);
        fragments.add(basketballFragment);
        fragments.add(rankingFragment);
        fragments.add(leagueFragment);
        fragments.add(secondLeagueFragment);
        // A limit of 4 keeps the other four pages alive beside the current one, so all five stay
        // attached and switching tabs does not recreate them.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(new ExpertPagerAdapter(getChildFragmentManager(), fragments));
        // Tabs take their labels from ExpertPagerAdapter.getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(binding.recyclerView.getContext(), 4);
        binding.recyclerView.setLayoutManager(gridLayoutManager);

        gridAdapter = new ExpertSlideAdapter(binding.recyclerView.getContext(), resultList);
        binding.recyclerView.setAdapter(gridAdapter);

        // Records the offset on every change so checkCanDoRefresh can read it synchronously.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        setupRefreshHeader(binding.ptrFrameLayout);
        // Keeps horizontal swipes on the pager from being taken as a pull-down.
        binding.ptrFrameLayout.disableWhenHorizontalMove(true);
        binding.ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // only allow pull-to-refresh while the app bar is fully expanded
                return scrollOffset == 0 && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both requests run in parallel; only loadExpertList ends the refresh animation.
                loadExpertList();
                loadContinuousHits();
                // After a rotation the pager shows the pages it restored, not the new fields: ask it.
                ExpertPagerAdapter pages = (ExpertPagerAdapter) binding.viewPager.getAdapter();
                ((ExpertPieFragment) pages.instantiateItem(binding.viewPager, 0)).loadData();
                ((ExpertBasketballFragment) pages.instantiateItem(binding.viewPager, 1)).loadData(true);
                ((ExpertRankingFragment) pages.instantiateItem(binding.viewPager, 2)).refreshRanking();
                ((ExpertLeagueFragment) pages.instantiateItem(binding.viewPager, 3)).loadData(true);
                ((ExpertLeagueFragment) pages.instantiateItem(binding.viewPager, 4)).loadData(true);
            }
        });
    }

    /**
     * Serves pages from the list passed in, but getCount uses titles. Titles and fragments must
     * therefore stay the same length, five here, or getItem indexes past the list.
     */
    class ExpertPagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments;
        /**
         * One tab label per page position.
         */
        String[] titles = {"", "", "", "", ""};

        public ExpertPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return titles.length;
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

}
