/*
 * Hosts four tab pages in a ViewPager tied to a TabLayout, and loads the expert's base info for
 * the username passed in the intent so it can be stored as the current account. onCreate sets the
 * layout and starts the fetch, then builds the fragments, adapter, tabs and icons. The fetch
 * result is handled on the main thread, and the mine page is refreshed only once its view exists.
 * MineFragment calls back through switchTab to move to a page and pick a sub-tab on the recommend
 * page. Back presses on the info page step back through its web history first.
 */
package com.valrovo.expert.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.valrovo.corelib.util.LogUtils;
import com.valrovo.corelib.util.ViewUtils;
import com.valrovo.expert.R;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.data.ExpertBaseInfoData;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.ui.fragment.InfoFragment;
import com.valrovo.expert.ui.fragment.MatchFragment;
import com.valrovo.expert.ui.fragment.MineFragment;
import com.valrovo.expert.ui.fragment.RecommendFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ExpertHomeActivity extends BaseActivity implements MineFragment.OnTabSwitchListener {

    private static final String TAG2 = LogUtils.getTag(ExpertHomeActivity.class);

    ViewPager viewPager;
    TabLayout tabLayout;

    RecommendFragment recommendFragment;
    MatchFragment matchFragment;
    InfoFragment infoFragment;
    MineFragment mineFragment;

    String username;
    String nickname;
    String headUrl;

    /**
     * The order is fixed: 0 recommend, 1 match, 2 info, 3 mine. onBackPressed, switchTab, the
     * restore casts in onCreate, titles and iconIds all rely on these indexes.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    String[] titles = {"推荐", "赛程", "资讯", "我的"};

    /**
     * This intent has no extras, so loadExpertInfo skips the fetch and the stored account is left
     * as it was.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ExpertHomeActivity.class);
    }

    /**
     * The extra keys must match the ones read back in loadExpertInfo.
     */
    public static Intent createIntent(Context context, String username, String nickName, String headUrl) {
        Intent intent = new Intent(context, ExpertHomeActivity.class);
        Bundle args = new Bundle();
        args.putString("USERNAME", username);
        args.putString("NICKNAME", nickName);
        args.putString("HEADURL", headUrl);
        intent.putExtras(args);
        return intent;
    }

    /**
     * Nothing is requested when the intent has no extras. Otherwise the username extra is sent
     * as-is, and the three extras are kept in fields for the fallback account.
     */
    private void loadExpertInfo() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            username = args.getString("USERNAME");
            nickname = args.getString("NICKNAME");
            headUrl = args.getString("HEADURL");
            // Failures reach the ErrorToastConsumer built with this activity, and the success
            // consumer is then skipped.
            expertApi.getExpertBaseInfo("expertService,getExpertBaseInfo", username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ExpertBaseInfoData>() {
                        @Override
                        public void accept(ExpertBaseInfoData data) throws Exception {

                            // On code "0000", each server field is copied into a new
                            // ExpertAccount. On "9999", an account is built only from the intent's
                            // username, nickname and avatar. Any other code saves nothing, but the
                            // mine page still refreshes.
                            if (data.getResultCode().equals("0000")) {
                                ExpertAccount account = new ExpertAccount();
                                account.digAuditStatus = data.getResult().getDigAuditStatus();
                                account.expertsName = data.getResult().getExpertsName();
                                account.expertsNickName = data.getResult().getExpertsNickName();
                                account.expertsStatus = data.getResult().getExpertsStatus();
                                account.expertsCodeArray = data.getResult().getExpertsCodeArray();
                                account.headPortrait = data.getResult().getHeadPortrait();
                                account.jcPrice = data.getResult().getJcPrice();
                                account.lottertCodeArray = data.getResult().getLottertCodeArray();
                                account.mobile = data.getResult().getMobile();
                                account.numberPrice = data.getResult().getNumberPrice();
                                account.smgAuditStatus = data.getResult().getSmgAuditStatus();
                                account.source = data.getResult().getSource();
                                accountProvider.saveAccount(account);
                            } else if(data.getResultCode().equals("9999")){
                                ExpertAccount account = new ExpertAccount();
                                account.expertsName = username;
                                account.expertsNickName = nickname;
                                account.headPortrait = headUrl;
                                accountProvider.saveAccount(account);
                            }
                            // mineFragment is assigned later in onCreate. A reply that comes before
                            // the pager has created the page's views is read by the page itself
                            // (refreshView in its onActivityCreated).
                            if (mineFragment.getView() != null) {
                                mineFragment.refreshView();
                            }
                        }
                    }, new ErrorToastConsumer(this));
        }
    }

    @Override
    public void switchTab(int position, int subPosition) {
        // Passing false jumps without the swipe animation. The TabLayout follows the pager through
        // setupWithViewPager.
        viewPager.setCurrentItem(position, false);
        // The sub-position is passed to the recommend page even when position selects another
        // page.
        recommendFragment.selectTab(subPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets FragmentActivity pass results of requests that fragments started,
        // such as MineFragment's 52, on to them.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 51 is handled, and that data goes to ExpertHelper to
        // update the account. All other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 51:
                    ExpertHelper.syncExpertAccount(getApplicationContext(), data, expertApi, accountProvider);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Index 2 is the info page. The activity only closes once its WebView has no page to go
        // back to.
        if (tabLayout.getSelectedTabPosition() == 2) {
            if (infoFragment.canGoBack()) {
                infoFragment.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experthome);
        loadExpertInfo();
        viewPager = (ViewPager) ButterKnife.findById(this, R.id.experthome_viewpager);
        tabLayout = (TabLayout) ButterKnife.findById(this, R.id.experthome_tablayout);
        recommendFragment = RecommendFragment.newInstance();
        matchFragment = MatchFragment.newInstance();
        infoFragment = InfoFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        fragments.add(recommendFragment);
        fragments.add(matchFragment);
        fragments.add(infoFragment);
        fragments.add(mineFragment);

        // The adapter keeps this same list object, so the entries replaced during restore below
        // are the ones it serves.
        ExpertPagerAdapter adapter = new ExpertPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // FragmentPagerAdapter finds restored pages by tag in the fragment manager.
        // instantiateItem therefore returns those instances and does not call getItem, and the
        // fresh fragments from newInstance are dropped.
        if (savedInstanceState != null) {
            // The pager reuses the fragments restored by the fragment manager, so point the
            // list and fields at those instances.
            adapter.startUpdate(viewPager);
            // instantiateItem can open a fragment transaction, and finishUpdate commits it.
            for (int i = 0; i < fragments.size(); i++) {
                fragments.set(i, (Fragment) adapter.instantiateItem(viewPager, i));
            }
            adapter.finishUpdate(viewPager);
            recommendFragment = (RecommendFragment) fragments.get(0);
            matchFragment = (MatchFragment) fragments.get(1);
            infoFragment = (InfoFragment) fragments.get(2);
            mineFragment = (MineFragment) fragments.get(3);
        }
        // A limit of 4 keeps the fragment views of all four pages alive while they are off screen.
        // This is why the info WebView history and the mine views survive tab changes.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

        // There is one icon per tab in fragment order. The loop indexes this array by tab
        // position, so it needs at least as many entries as there are tabs.
        int[] iconIds = {R.drawable.expert_hometab_recommend,
                R.drawable.expert_hometab_match,
                R.drawable.expert_hometab_info,
                R.drawable.expert_hometab_mine,};
        //底部图标大小设置
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setIcon(iconIds[i]);
            // Each tab gets a 3 dp bottom margin, converted to pixels first.
            ViewUtils.setTabBottomMargin(ViewUtils.dpToPx(3), tab);
        }

        // Selecting a tab sets the page without animation. Unselect and reselect do nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only the first time a position is shown, and reuses the
     * fragment held by the manager after that. This is why onCreate re-reads the pages after a
     * restore.
     */
    static class ExpertPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;
        String[] titles;

        public ExpertPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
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
            return titles[position];
        }
    }
}
