/*
 * Shows one league's detail screen with a schedule tab and a scoreboard tab, under the league name
 * and image taken from the launching Intent. onCreate reads the extras, builds the fragment and
 * title lists, then hands them to a pager adapter that the TabLayout follows, and an indicator
 * image jumps between two fixed x positions as tabs change. setButtonText, from the
 * ScheduleFragment.OnPlayIdListener interface, makes the scoreboard load the rank for the given
 * title. onAttachFragment keeps any attached ScoreboardFragment so the rest of the screen talks to
 * that instance.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.adapter.MatchDetailViewPagerAdapter;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.fragment.ScheduleFragment;
import com.sylevo.cp365.ui.fragment.ScoreboardFragment;
import com.valrovo.corelib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailActivity extends BaseActivity implements ScheduleFragment.OnPlayIdListener {

    @BindView(R.id.matchdetail_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.matchdetail_vp)
    ViewPager mViewPager;
    @BindView(R.id.leaguename)
    TextView tv_leaguename;
    @BindView(R.id.leagueimg)
    ImageView leagueimg;



    private String matchId;
    private String leagueName;
    private String leagueType;
    String url;

    private List<String> titles;
    private List<Fragment> fragments;
    ScheduleFragment scheduleFragment;

    @BindView(R.id.matchdetail_indicator)
    ImageView indicator;
    MatchDetailViewPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;

    ScoreboardFragment scoreboardFragment;
    int screenWidth;
    int indicatorStartX;
    int indicatorEndX;
    /**
     * Keys "id", "name", "lei" and "url" are what a launching Intent must set; any key left out
     * gives null here.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        matchId = intent.getStringExtra("id");
        leagueName = intent.getStringExtra("name");
        leagueType = intent.getStringExtra("lei");
        url = intent.getStringExtra("url");
    }

    @Override
    public void setButtonText(String title){
        // Null until initComponent or onAttachFragment sets it, in which case the title is
        // dropped.
        if(scoreboardFragment!=null){
            scoreboardFragment.loadRank(title);
        }
    }
    /**
     * When the system rebuilds the screen, the tabs show the fragments it restored, so the
     * scoreboard that setButtonText loads is the restored one.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ScoreboardFragment) {
            scoreboardFragment = (ScoreboardFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the pager is built, because initViewPager places the indicator from this
        // width.
        screenWidth = DisplayUtil.getScreenWidth();
        setContentView(R.layout.activity_matchdetail);

        setTitle("");
        // Must run before initComponent, which passes matchId into ScheduleFragment.newInstance.
        readIntentExtras();
        tv_leaguename.setText(leagueName);
        ImageLoader.loadImage(this, url, leagueimg, -1, -1);

        initComponent();

        initViewPager();


        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar; 0xff000000 is opaque black.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xff000000);
        }

    }

    private void initViewPager() {
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MatchDetailViewPagerAdapter(fragmentManager, fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Start is a quarter of the screen width less 7dp and end is three quarters less 7dp: on a
        // 1080px screen at 3x density, start is 270 − 21 = 249 and end is 810 − 21 = 789.
        indicatorStartX = (screenWidth / 4) - DisplayUtil.dip2px(7);

        indicator.setX(indicatorStartX);
        indicatorEndX = (screenWidth * 3 / 4) - DisplayUtil.dip2px(7);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only two tabs exist, so every position other than 0 means the scoreboard.
                if (tab.getPosition() == 0) {
                    indicator.setX(indicatorStartX);
                } else {
                    indicator.setX(indicatorEndX);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initComponent() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        scheduleFragment = ScheduleFragment.newInstance(matchId);
        fragments.add(scheduleFragment);
        titles.add("赛程");
        // Reuses a scoreboard already caught by onAttachFragment, so no second instance is added
        // beside it.
        if (scoreboardFragment == null) {
            scoreboardFragment = new ScoreboardFragment();
        }
        fragments.add(scoreboardFragment);
        titles.add("积分榜");
    }
}
