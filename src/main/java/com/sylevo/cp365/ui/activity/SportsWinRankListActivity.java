/*
 * Full-screen leaderboard with two tabs, today's steps and prize totals. createIntent chooses
 * which tab shows first, passing the choice as the "ISMONEYRANK" extra that onCreate reads back.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.SportswinRankBinding;
import com.sylevo.cp365.ui.fragment.SportswinRankFragment;

import java.util.ArrayList;
import java.util.List;

public class SportsWinRankListActivity extends BaseActivity {
    SportswinRankBinding binding;

    /**
     * Wraps the flag in an extras bundle. onCreate expects an extras bundle to be present, and
     * this method always supplies one.
     */
    public static Intent createIntent(Context context, boolean isMoneyRank) {
        Intent intent = new Intent(context, SportsWinRankListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISMONEYRANK", isMoneyRank);
        intent.putExtras(bundle);
        return intent;
    }

    boolean isMoneyRank;
    SportswinRankFragment stepRankFragment;
    SportswinRankFragment moneyRankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the step tab when the key is absent from the bundle.
        isMoneyRank = getIntent().getExtras().getBoolean("ISMONEYRANK", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sportswinrank);
        setTitle("排行榜");

        // Both fragments get true as the second argument, whereas the embedded rank tabs in
        // SportsWinActivity pass false.
        this.stepRankFragment = SportswinRankFragment.newInstance(false, true);
        this.moneyRankFragment = SportswinRankFragment.newInstance(true, true);
        binding.viewPager.setAdapter(new RankListPagerAdapter(getSupportFragmentManager(), stepRankFragment, moneyRankFragment));
        binding.tablayout.setupWithViewPager(binding.viewPager);

        // Page 1 is the prize tab because the adapter stores today first and total second.
        if (isMoneyRank)
            binding.viewPager.setCurrentItem(1);
    }

    /**
     * Titles and fragments share positions 0 and 1, so both lists must keep the same order.
     */
    private static class RankListPagerAdapter extends FragmentPagerAdapter {
        String[] titles = new String[]{"今日步数排行", "彩金排行榜"};

        List<SportswinRankFragment> fragments = new ArrayList();

        public RankListPagerAdapter(FragmentManager fm, SportswinRankFragment today, SportswinRankFragment total) {
            super(fm);
            fragments.add(today);
            fragments.add(total);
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
