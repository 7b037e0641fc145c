/*
 * Shows a two-page live screen under a TabLayout whose tabs use custom TextViews. The pages are a
 * LiveRecreationListFragment and a CrazyInfoNormalFragment created with "1520". When the
 * "firstinlive" preference is true, a splash layout from a ViewStub is inflated and the preference
 * is set to false. Selecting a tab restyles its text and records an analytics alias for that page.
 * onStart, onStop and onDestroy each report to the ActivityStateManager singleton, and onDestroy
 * also records a leaving alias.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.sylevo.cp365.ui.fragment.CrazyInfoNormalFragment;
import com.sylevo.cp365.ui.fragment.LiveRecreationListFragment;

import java.util.ArrayList;
import java.util.List;

public class CrazyLiveActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * A ViewStub can be inflated only once; initComponent does so at most once per creation.
     */
    @BindView(R.id.live_splash_root)
    ViewStub splashViewStup;
    /**
     * Both lists are in page order (index 0 is the recreation fragment, index 1 the
     * CrazyInfoNormalFragment) and are filled in initViewPager.
     */
    List<Fragment> fragments;
    List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_live);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        initComponent();
        initViewPager();
    }

    private void initComponent() {
        // splash guide is shown only on the first visit
        if (PreferenceUtil.getBoolean(this, "firstinlive")) {
            // Tapping the first or second image hides only that image, revealing what lies
            // beneath. Tapping the third hides the whole inflated splash.
            View view = splashViewStup.inflate();
            ImageView splashIv1 = ((ImageView) view.findViewById(R.id.live_splash_iv1));
            ImageView splashIv2 = ((ImageView) view.findViewById(R.id.live_splash_iv2));
            ImageView splashIv3 = ((ImageView) view.findViewById(R.id.live_splash_iv3));
            splashIv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashIv1.setVisibility(View.GONE);
                }
            });
            splashIv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashIv2.setVisibility(View.GONE);
                }
            });
            splashIv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.setVisibility(View.GONE);
                }
            });
            // The flag is cleared as soon as the splash is inflated, not when it is dismissed, so
            // leaving mid-guide still skips it next time.
            PreferenceUtil.putBoolean(this, "firstinlive", false);
        }
    }

    private void initViewPager() {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        LiveRecreationListFragment recreationFragment = LiveRecreationListFragment.newInstance();
        CrazyInfoNormalFragment matchFragment = CrazyInfoNormalFragment.newInstance("1520");

        fragments.add(recreationFragment);
        fragments.add(matchFragment);

        titles.add("娱乐");
        titles.add("赛事");

        // setupWithViewPager creates one tab per adapter page, so the loop below runs twice.
        CrazyLivePageAdapter myAdapter = new CrazyLivePageAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(myAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // The custom TextViews take over the tab text. The current page (0 on creation) gets size
        // 17 and color_f95133, and the others get 16 and color_333333. The listener is added after
        // the selection already exists, so this loop has to style the first tab itself.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == mViewPager.getCurrentItem()) {
                tv.setTextSize(17);
                tv.setTextColor(getResources().getColor(R.color.color_f95133));
            } else {
                tv.setTextSize(16);
                tv.setTextColor(getResources().getColor(R.color.color_333333));
            }
            tv.setText(titles.get(i));
            mTabLayout.getTabAt(i).setCustomView(tv);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView mTextView = (TextView) tab.getCustomView();
                    mTextView.setTextSize(17);
                    mTextView.setTextColor(getResources().getColor(R.color.color_f95133));
                }
                // Position 0 records "event_live_entertaiment" and every other position records
                // "event_live_match". Reselection records nothing.
                if (tab.getPosition() == 0) {
                    bindAnalyticsAlias("event_live_entertaiment");
                } else {
                    bindAnalyticsAlias("event_live_match");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextSize(16);
                    textView.setTextColor(getResources().getColor(R.color.color_333333));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick(R.id.im_return)
    void back() {
        finish();
    }

    /**
     * Serves the prebuilt fragment list. getCount follows pageFragments, while getPageTitle reads
     * defaultTitles by position, so it has titles for positions 0 and 1 only.
     */
    class CrazyLivePageAdapter extends FragmentPagerAdapter {
        List<Fragment> pageFragments;
        List<String> pageTitles;
        String[] defaultTitles = new String[]{"娱乐", "赛事"};

        public CrazyLivePageAdapter(FragmentManager fm, List<Fragment> pageFragments, List<String> pageTitles) {
            super(fm);
            this.pageFragments = pageFragments;
            this.pageTitles = pageTitles;
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
            // that position yet, so it returns the same prebuilt instance each time it asks.
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return defaultTitles[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The leaving alias is recorded, and the manager is told, only after super.onDestroy has
        // run.
        bindAnalyticsAlias("event_zhiboguangchang_fanhui");
        ActivityStateManager.getInstance().onActivityDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop forward to the same singleton, so it sees each start and stop of this
        // screen.
        ActivityStateManager.getInstance().onActivityStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStateManager.getInstance().onActivityStop();
    }
}
