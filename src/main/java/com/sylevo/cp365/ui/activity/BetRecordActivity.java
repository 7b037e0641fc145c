/*
 * Shows a user's bet records as ViewPager pages with a lottery filter popup. onCreate reads the
 * extras and splits two string resources into lottery-name arrays. initTabs builds the fragments
 * and titles, setupViewPager hands those lists to the adapter and tab strip, and initComponent
 * builds the lottery choices and popup. An "isChange" extra selects a single exchange page with
 * the tab strip hidden; otherwise there are an order page and two follow pages. selectedIndex is
 * shared by the popup callback and the page-change listener, so the page on screen is told to
 * switch to the chosen lottery id.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.adapter.BetRecordPagerAdapter;
import com.sylevo.cp365.caibodata.LotteryChooseData;
import com.sylevo.cp365.customview.LotteryChoosePopWindow;
import com.sylevo.cp365.ui.fragment.BetExChangeFragment;
import com.sylevo.cp365.ui.fragment.BetGendanFragment;
import com.sylevo.cp365.ui.fragment.BetOrderFragment;
import com.valrovo.corelib.customview.ItemClickCallback;

import java.util.ArrayList;
import java.util.List;

public class BetRecordActivity extends BaseActivity {

    FragmentManager fragmentManager;
    private BetRecordPagerAdapter pagerAdapter;
    @BindView(R.id.tablayout_betrecord)
    TabLayout mTabLayout;

    List<String> tabTitles;
    /**
     * Position in this list is the popup row position, so getLotteryId(position) maps a tapped row
     * to its id; entry 0 has the empty id for all lotteries.
     */
    ArrayList<LotteryChooseData> lotteryChoices;
    @BindView(R.id.vp_betrecord)
    ViewPager mViewPager;
    String[] footballLotteryNames;
    String[] digitLotteryNames;
    List<Fragment> fragments;
    private String types;
    /**
     * The "ISFOLLOW" extra. When it is non-empty, onCreate parses it and opens page followType+1:
     * "0" opens page 1 (参与跟单) and "1" opens page 2 (发起跟单).
     */
    String followType = "";
    BetExChangeFragment exchangeFragment;
    BetOrderFragment orderFragment;
    BetGendanFragment joinFollowFragment;
    BetGendanFragment startFollowFragment;
    /**
     * The "isChange" extra; any non-empty value switches initTabs to the single exchange page.
     */
    private String changeFlag;

    LotteryChoosePopWindow lotteryPopWindow;

    /**
     * Sets "ISFOLLOW" but not "isChange", so the activity opens in the three-page mode.
     */
    public static Intent newIntent(Context context, String followType, String types){
        Intent intent = new Intent(context, BetRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ISFOLLOW", followType);
        bundle.putString("types", types);
        intent.putExtras(bundle);
        return intent;
    }
    /**
     * Sets "isChange" and no "ISFOLLOW", so the activity opens the single exchange page at
     * position 0.
     */
    public static Intent newChangeIntent(Context context, String types, String isChange){
        Intent intent = new Intent(context, BetRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("types", types);
        bundle.putString("isChange", isChange);
        intent.putExtras(bundle);
        return intent;
    }
    private void initComponent() {
        lotteryChoices = new ArrayList<>();
        lotteryChoices.clear();
        lotteryChoices.add(new LotteryChooseData("", "全部彩种"));
        lotteryChoices.add(new LotteryChooseData("201", "竞彩足球"));
        lotteryChoices.add(new LotteryChooseData("200", "竞彩篮球"));
        lotteryChoices.add(new LotteryChooseData("300", "胜负彩"));
        lotteryChoices.add(new LotteryChooseData("301", "任选九"));
        lotteryChoices.add(new LotteryChooseData("110", "七星彩"));
        lotteryChoices.add(new LotteryChooseData("001", "双色球"));
        lotteryChoices.add(new LotteryChooseData("113", "大乐透"));
        lotteryChoices.add(new LotteryChooseData("003", "七乐彩"));
        lotteryChoices.add(new LotteryChooseData("002", "3D"));
        lotteryChoices.add(new LotteryChooseData("108", "排列三"));
        lotteryChoices.add(new LotteryChooseData("109", "排列五"));
        lotteryChoices.add(new LotteryChooseData("400", "北京单场"));

        // The popup reports taps to lotteryChooseListener with positions into lotteryChoices.
        lotteryPopWindow = new LotteryChoosePopWindow(this, lotteryChoices, lotteryChooseListener);
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        tabTitles=new ArrayList<>();
        if (!TextUtils.isEmpty(changeFlag)) {
            // Every fragment gets the same types, user identity and lottery-name arrays, so those
            // arrays must be set before initTabs runs.
            exchangeFragment = BetExChangeFragment.newInstance(types, "2",
                    getUserName(), CaiboApp.getInstance().getCurrentAccount().userId,
                    CaiboApp.getInstance().getCurrentAccount().nickName,
                    digitLotteryNames, footballLotteryNames,changeFlag);

            fragments.add(exchangeFragment);
            tabTitles.add( "普通预约");
            // With one page there is nothing to switch, so the tab strip is hidden.
            mTabLayout.setVisibility(View.GONE);
        }else{
            orderFragment = BetOrderFragment.newInstance(types, "2",
                    getUserName(), CaiboApp.getInstance().getCurrentAccount().userId,
                    CaiboApp.getInstance().getCurrentAccount().nickName,
                    digitLotteryNames, footballLotteryNames);

            startFollowFragment = BetGendanFragment.newInstance(types, "0",
                    getUserName(), CaiboApp.getInstance().getCurrentAccount().userId,
                    CaiboApp.getInstance().getCurrentAccount().nickName,
                    digitLotteryNames, footballLotteryNames);

            joinFollowFragment = BetGendanFragment.newInstance(types, "1",
                    getUserName(), CaiboApp.getInstance().getCurrentAccount().userId,
                    CaiboApp.getInstance().getCurrentAccount().nickName,
                    digitLotteryNames, footballLotteryNames);

            fragments.add(orderFragment);
            // The join page is added before the start page so that the pages line up with the
            // title order below.
            fragments.add(joinFollowFragment);
            fragments.add(startFollowFragment);

            tabTitles.add( "普通预约");
            tabTitles.add( "参与跟单");
            tabTitles.add( "发起跟单");
        }
    }

    private void setupViewPager() {
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new BetRecordPagerAdapter(fragmentManager, fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        // With at most three pages, a limit of three keeps every page attached once it has been
        // created.
        mViewPager.setOffscreenPageLimit(3);
        // The tab strip builds its tabs from the pager adapter, so the adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betrecord);
        setTitle("兑换记录");
        // Both factory methods attach a bundle, so getExtras returns one when the activity is
        // started through them.
        types = getIntent().getExtras().getString("types");
        changeFlag = getIntent().getExtras().getString("isChange", "");
        followType = getIntent().getExtras().getString("ISFOLLOW", "");
        // Both arrays are split on commas and must be ready before initTabs passes them on.
        footballLotteryNames = getString(R.string.zucailotterys).split(",");
        digitLotteryNames = getString(R.string.shuzicailotterys).split(",");

        initTabs();
        setupViewPager();
        initComponent();

        if (TextUtils.isEmpty(followType)) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(Integer.parseInt(followType) + 1);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When the user lands on a page, it is given the current filter. Page 0 is treated
                // as the order fragment and every other page as a follow fragment.
                if (position == 0 ) {
                    ((BetOrderFragment) fragments.get(position)).switchLottery(getLotteryId(selectedIndex));
                } else {
                    ((BetGendanFragment) fragments.get(position)).switchLottery(getLotteryId(selectedIndex));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Starts at 0, the "全部彩种" entry with the empty lottery id.
     */
    int selectedIndex = 0;

    /**
     * Stores the tapped index for later page changes, closes the popup, then applies the lottery
     * to the page now on screen.
     */
    ItemClickCallback lotteryChooseListener = new ItemClickCallback() {
        @Override
        public void onclick(View view, int position) {
            selectedIndex = position;
            lotteryPopWindow.dismissWithAnimation(view);

            int currentItem = mViewPager.getCurrentItem();
            if (currentItem == 0 ) {
                ((BetOrderFragment) fragments.get(currentItem)).switchLottery(getLotteryId(position));
            } else {
                ((BetGendanFragment) fragments.get(currentItem)).switchLottery(getLotteryId(position));
            }
        }
    };

    /**
     * position must be a valid index into lotteryChoices.
     */
    public String getLotteryId(int position) {
        return lotteryChoices.get(position).lotteryId;
    }

}
