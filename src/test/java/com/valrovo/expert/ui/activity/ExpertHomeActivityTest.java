package com.valrovo.expert.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.valrovo.expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 神单 home opens on its four tabs; a tab jumps straight to its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpertHomeActivityTest {

    @Test
    public void opensFourTabsAndSwitchesPages() {
        ExpertHomeActivity activity = Robolectric.buildActivity(ExpertHomeActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.experthome_tablayout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.experthome_viewpager);

        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
    }
}
