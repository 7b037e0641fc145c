package com.pridavio.expert.recommend.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.fragment.ExpertFragment;
import com.pridavio.expert.recommend.app.fragment.RankingThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 专家 home opens on the expert plans; the 排行 tab shows the 竞彩 and 亚盘 rankings and keeps the first page hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexActivityTest {

    @Test
    public void opensOnExpertsAndSwitchesToRankings() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof ExpertFragment);

        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rgro_act_index_tab);
        ((RadioButton) tabs.getChildAt(2)).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();
        RankingThreeFragment ranking = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankingThreeFragment) {
                ranking = (RankingThreeFragment) fragment;
            }
        }
        assertTrue(ranking != null && ranking.isVisible());
        // The pages are kept while hidden, so going back shows the same experts page.
        assertTrue(shown.isAdded() && shown.isHidden());
        ViewPager pages = (ViewPager) ranking.getView().findViewById(R.id.ranking_three_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("亚盘", pages.getAdapter().getPageTitle(1).toString());
    }
}
