/*
 * Hosts a three-tab pager of released recommendation lists for one expert. Each page is an
 * AlreadyReleasedBettingFragment created with a class code plus the user name and expert status
 * read from the launching intent. A separate indicator view jumps to one of three precomputed x
 * positions when a tab is selected. Each tab title is a custom TextView that grows when selected
 * and shrinks when deselected.
 */
package com.pridavio.expert.recommend.app.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.databinding.ActivitySportsHadReleaseBinding;
import com.pridavio.expert.recommend.app.base.ExpertBaseActivity;
import com.pridavio.expert.recommend.app.fragment.AlreadyReleasedBettingFragment;
import com.valrovo.corelib.util.ViewUtils;

/**
 * 竞彩已发布推荐列表
 */
public class SportsHadReleasedActivity extends ExpertBaseActivity {

    private String userName;
    private String expertStatus;
    ActivitySportsHadReleaseBinding binding;
    String[] tabTitles = new String[]{"竞足", "篮彩", "2串1"};
    int screenWidth;
    int firstTabX;
    int secondTabX;
    int thirdTabX;

    /**
     * The extra keys here must match the ones read in onCreate; a missing extra leaves the
     * matching field null, and that null is then passed to every page.
     */
    public static Intent createIntent(Context context, String name, String status) {
        Intent it = new Intent(context, SportsHadReleasedActivity.class);
        it.putExtra("userName", name);
        it.putExtra("expertStatus", status);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = ViewUtils.getScreenWidth();
        userName = getIntent().getStringExtra("userName");
        expertStatus = getIntent().getStringExtra("expertStatus");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sports_had_release);

        binding.viewPager.setAdapter(new ReleasedPagerAdapter(getSupportFragmentManager()));
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Indicator positions: tabs are centered in 352dp, each 100dp apart
        firstTabX = (screenWidth - ViewUtils.dpToPx(352)) / 2 + ViewUtils.dpToPx(52);
        // Worked through for a 1080px-wide screen at 3px per dp: 352dp is 1056px and 52dp is
        // 156px, so firstTabX is 12 + 156 = 168, and the two lines below give 468 and 768.
        binding.tabIndicator.setX(firstTabX);
        secondTabX = firstTabX + ViewUtils.dpToPx(100);
        thirdTabX = secondTabX + ViewUtils.dpToPx(100);
        // This listener is added after setupWithViewPager, so the first tab's look comes from the
        // loop below and not from onTabSelected. Any position other than 0 or 1 uses the third
        // slot.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    binding.tabIndicator.setX(firstTabX);
                } else if (tab.getPosition() == 1) {
                    binding.tabIndicator.setX(secondTabX);
                } else {
                    binding.tabIndicator.setX(thirdTabX);
                }
                // A tab with no custom view fails the instanceof check and keeps its size.
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextSize(17.0f);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextSize(14.0f);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        TextView textView;
        // This runs after setupWithViewPager has made one tab per page title, so getTabAt(i)
        // exists for each i. The current item starts at 17sp and the rest at 14sp, the same sizes
        // the listener applies.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            textView = new TextView(this);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == binding.viewPager.getCurrentItem()) {
                textView.setTextSize(17.0f);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setTextSize(14.0f);
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            textView.setText(tabTitles[i]);
            binding.tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    /**
     * Page count and titles both come from tabTitles. Adding a tab means extending that array, the
     * getItem mapping and the indicator positions together.
     */
    class ReleasedPagerAdapter extends FragmentStatePagerAdapter {

        public ReleasedPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets class code -201, position 1 gets 204, and every other position gets
            // 201. Each call builds a new fragment.
            if (position == 0) {
                return AlreadyReleasedBettingFragment.newInstance("-201", userName, expertStatus);
            } else if (1 == position) {
                return AlreadyReleasedBettingFragment.newInstance("204", userName, expertStatus);
            } else {
                return AlreadyReleasedBettingFragment.newInstance("201", userName, expertStatus);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
