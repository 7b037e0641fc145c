/*
 * Opens the expert home as a guest and checks the first tab and the rankings tab. It then has the
 * mine tab ask for a login and feeds back the result of an ExpertSession login. selectTab switches
 * tabs synchronously, so each check sees the new fragment.
 */
package com.pridavio.expert.recommend.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.fragment.ExpertFragment;
import com.pridavio.expert.recommend.app.fragment.RankingThreeFragment;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.server.BackendServer;
import com.valrovo.expert.ExpertSession;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The 专家 home as a guest opens it: five tabs, the rankings keep the first page hidden, and a tap
 * on 我的 asks for a login whose result becomes the cached expert user. (Its server refresh goes
 * through ApiClient, which can't send: the AES key is empty.)
 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /**
     * Reset on both sides of each test so no cached user or pending call leaks between tests.
     */
    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    /**
     * Checks the radio button at index, which makes the activity swap fragments, and runs pending
     * transactions so the swap is done on return.
     */
    private static void selectTab(IndexActivity activity, int index) {
        ((RadioButton) ((RadioGroup) activity.findViewById(R.id.rgro_act_index_tab)).getChildAt(index)).setChecked(true);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void guestSwitchesTabsAndLogsInFromMine() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class,
                IndexActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof ExpertFragment);

        selectTab(activity, 2);
        RankingThreeFragment ranking = null;
        // The ranking fragment is found by type among all added fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RankingThreeFragment) {
                ranking = (RankingThreeFragment) fragment;
            }
        }
        assertTrue(ranking != null && ranking.isVisible());
        // Switching tabs hides the previous fragment rather than removing it.
        assertTrue(shown.isAdded() && shown.isHidden());
        ViewPager pages = (ViewPager) ranking.getView().findViewById(R.id.ranking_three_viewpager);
        assertEquals("亚盘", pages.getAdapter().getPageTitle(1).toString());

        selectTab(activity, 4);
        // For a guest, this mine-tab button asks for a login instead of opening its screen.
        activity.findViewById(R.id.iv_fr_mine_recharge_next).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 51 is the request code the activity uses for this login.
        assertEquals(51, login.requestCode);
        // ExpertSession.logIn supplies the login screen's result intent; handling it caches the
        // expert user that is read next.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, ExpertSession.logIn("alice", "alice123"));
        assertEquals("alice", UserInfoHelper.getUserInfo(activity).getExpertsname());
    }
}
