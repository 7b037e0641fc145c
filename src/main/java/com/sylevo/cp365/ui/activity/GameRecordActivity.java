/*
 * Hosts a screen of seven game-record lists, one page per tab. onCreate reads a starting page
 * index from the launching intent, and initTabs builds one fragment and one title per page. The
 * fragments go to a FragmentPagerAdapter on the ViewPager, which the TabLayout is then linked to.
 * An ImageView indicator is moved under the selected tab using x positions worked out from the tab
 * strip's measured width: first in a posted runnable, then in a tab-selection listener that also
 * switches each tab's TextView between 16sp and 14sp. initTabs uses the bound views, so it runs
 * after setContentView.
 */
package com.sylevo.cp365.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.cp365.ui.fragment.BasketballGameRecordFragment;
import com.sylevo.cp365.ui.fragment.FootballGameRecordFragment;
import com.sylevo.cp365.ui.fragment.HorseLiveRecordFragment;
import com.sylevo.cp365.ui.fragment.HorseRecordFragment;
import com.sylevo.cp365.ui.fragment.LiveGuessBallRecordFragment;
import com.sylevo.cp365.ui.fragment.TreasureRecordsFragment;
import com.valrovo.corelib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GameRecordActivity extends BaseActivity {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.recordtab)
    TabLayout mTab;

    @BindView(R.id.matchdetail_indicator)
    ImageView indicator;

    /**
     * Page-by-page list shared with the adapter; it is index-parallel with titles.
     */
    GameRecordAdapter adapter;

    List<Fragment> fragments;

    List<String> titles;

    /**
     * Starting page, from the "index" extra. It also picks the starting indicator case, and values
     * outside 0 to 6 match no case.
     */
    int initialIndex = 0;
    int tabWidth = 0;
    /**
     * Replaced by a real per-tab width only once the posted runnable has measured the tab strip;
     * the selection listener reads this field.
     */
    float tabSlotWidth = 1.0F;
    public static int TAB_INDEX_2 = 2;
    public static int TAB_INDEX_3 = 3;
    public static int TAB_INDEX_4 = 4;
    public static int TAB_INDEX_5 = 5;
    public static int TAB_INDEX_6 = 6;

    LiveGuessBallRecordFragment liveGuessBallFragment2;
    LiveGuessBallRecordFragment liveGuessBallFragment3;
    HorseLiveRecordFragment horseLiveRecordFragment;
    FootballGameRecordFragment footballRecordFragment;
    HorseRecordFragment horseRecordFragment;
    TreasureRecordsFragment treasureRecordsFragment;

    private void initComponent() {
        // The default of 0 puts the screen on the first tab when the extra has no "index" key.
        initialIndex = getIntent().getExtras().getInt("index",0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamerecord);
        // The action bar title and up arrow are hidden; the record_return view bound to back()
        // closes the screen instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Must run before initTabs, because initTabs reads initialIndex for setCurrentItem and for
        // placing the indicator.
        initComponent();
        initTabs();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // Two instances of the same fragment class, told apart only by the code string passed in.
        liveGuessBallFragment2 = LiveGuessBallRecordFragment.newInstance("0002");
        liveGuessBallFragment3 = LiveGuessBallRecordFragment.newInstance("0003");
        horseLiveRecordFragment = HorseLiveRecordFragment.newInstance("0001");
        footballRecordFragment = FootballGameRecordFragment.newInstance();
        horseRecordFragment = HorseRecordFragment.newInstance();
        treasureRecordsFragment = TreasureRecordsFragment.newInstance();

        // The order of adds fixes page positions 0 to 6, and it must stay in step with the titles
        // list and the position cases in the indicator code.
        fragments.add(liveGuessBallFragment2);
        fragments.add(liveGuessBallFragment3);
        fragments.add(horseLiveRecordFragment);
        fragments.add(footballRecordFragment);
        fragments.add(BasketballGameRecordFragment.newInstance());
        fragments.add(horseRecordFragment);
        fragments.add(treasureRecordsFragment);

        // Title i labels fragment i; the custom tab views below read these by index.
        titles.add("直播猜球");
        titles.add("天天猜球");
        titles.add("直播赛马");
        titles.add("足球竞猜");
        titles.add("篮球竞猜");
        titles.add("金币赛马");
        titles.add("快乐夺宝");

        adapter = new GameRecordAdapter(fragments, getSupportFragmentManager(), titles);
        mViewPager.setAdapter(adapter);
        // The current item is set before setupWithViewPager, so the tab strip starts on the same
        // page as the pager.
        mViewPager.setCurrentItem(initialIndex);
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Once laid out, place the indicator under the initially selected tab
        mTab.post(new Runnable() {
            @Override
            public void run() {
                tabWidth = mTab.getWidth();
                // The strip width is split into one equal slot per tab, and index 1 gives
                // x = slot + half a slot - half the indicator width + 10dp.
                tabSlotWidth = tabWidth *1.0f/ mTab.getTabCount();
                switch (initialIndex) {
                    case 0:
                        indicator.setX(tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;
                    case 1:
                        indicator.setX(tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;

                    case 2:
                        indicator.setX(2 * tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;

                    case 3:
                        indicator.setX(3 * tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;
                    case 4:
                        indicator.setX(4 * tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;
                    case 5:
                        indicator.setX(5 * tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;
                    case 6:
                        indicator.setX(6 * tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                        break;
                }
            }
        });
        // This runs after setupWithViewPager, so the tab count matches the seven adapter pages and
        // titles.get(i) stays in range. Each tab gets a TextView so its text size can be changed
        // later.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv.setTextColor(Color.WHITE);
            // The current item is initialIndex here, so only the starting tab begins at the larger
            // size.
            if (i == mViewPager.getCurrentItem()) {
                tv.setTextSize(16);
            } else {
                tv.setTextSize(14);
            }
            tv.setText(titles.get(i));
            mTab.getTabAt(i).setCustomView(tv);
        }

        // Keeps tab text sizes and the indicator in step whenever the selection changes, whether
        // from a tap or from swiping the pager.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The instanceof guard lets a tab without a TextView custom view skip the resize
                // while the indicator still moves.
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextSize(16);
                }
                // Same formula as the posted runnable: position × slot + half a slot − half the
                // indicator width + 10dp, using the slot width that the runnable stored.
                if (tab.getPosition() == 0) {

                    indicator.setX(tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                } else if (tab.getPosition()==1){
                    indicator.setX(tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                }else if (tab.getPosition()==2){
                    indicator.setX(2*tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                }else if (tab.getPosition()==3){
                    indicator.setX(3*tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                }else if (tab.getPosition()==4){
                    indicator.setX(4*tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                }else if (tab.getPosition()==5){
                    indicator.setX(5*tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                }else if (tab.getPosition()==6){
                    indicator.setX(6*tabSlotWidth + tabSlotWidth / 2 - indicator.getWidth() / 2 + ViewUtils.dpToPx(10));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the tab that lost selection to the 14sp default.
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextSize(14);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.record_return)
    void back(){
        finish();
    }

    /**
     * Serves prebuilt fragments by position, and its page count is the list size.
     */
    static class GameRecordAdapter extends FragmentPagerAdapter {


        List<Fragment> fragments;
        List<String> titles;

        public GameRecordAdapter(List<Fragment> fragments, FragmentManager fragmentManager, List<String> titles) {
            super(fragmentManager);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Always returns the same prebuilt instance for a position; FragmentPagerAdapter asks
            // for it only when the fragment manager has no fragment for that page yet.
            return fragments.get(position);
        }
    }
}
