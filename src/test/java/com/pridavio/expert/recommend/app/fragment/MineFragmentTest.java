/*
 * Shows the mine fragment for three cached users that differ only in status fields, and checks
 * what the publish button does for each. showMine builds a fresh activity, caches the user under
 * user_info, and adds the fragment synchronously. The fragment therefore reads that user when its
 * view is made.
 */
package com.pridavio.expert.recommend.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.Gson;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.model.UserBaseInfo;
import com.sylevo.cp365.ui.activity.SportReleaseActivity;

import com.valrovo.expert.ExpertSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.afinal.simplecache.ACache;

/** The expert centre's publish button: only an approved expert goes on to the release screen; a blocked or pending one gets a notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFragmentTest {

    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    @Test
    public void publishIsOpenToApprovedExpertsOnly() {
        // With expertsStatus 2, the release row is shown, the figure row is hidden, and publishing
        // only raises a toast.
        View view = showMine("{\"expertsname\":\"zhang\",\"source\":\"1\",\"expertCodeArray\":\"001\","
                + "\"expertsStatus\":\"2\",\"digAuditStatus\":\"2\",\"smgAuditStatus\":\"\"}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_fr_mine_already_release_betting).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_fr_already_figure).getVisibility());
        view.findViewById(R.id.iv_fr_mine_release_next).performClick();
        assertEquals("暂时不能发布方案", ShadowToast.getTextOfLatestToast());

        // With all three statuses at 1, the release row is hidden and publishing shows a different
        // toast.
        view = showMine("{\"expertsname\":\"li\",\"source\":\"1\",\"expertCodeArray\":\"001\","
                + "\"expertsStatus\":\"1\",\"digAuditStatus\":\"1\",\"smgAuditStatus\":\"1\"}");
        assertEquals(View.GONE, view.findViewById(R.id.ll_fr_mine_already_release_betting).getVisibility());
        view.findViewById(R.id.iv_fr_mine_release_next).performClick();
        assertEquals("已经发起过审核，不能重复操作", ShadowToast.getTextOfLatestToast());

        // expertsStatus 1 with digAuditStatus 0 and smgAuditStatus 2 is the one case of the three
        // that opens the release screen.
        view = showMine("{\"expertsname\":\"wang\",\"source\":\"0\",\"expertCodeArray\":\"001\","
                + "\"expertsStatus\":\"1\",\"digAuditStatus\":\"0\",\"smgAuditStatus\":\"2\"}");
        view.findViewById(R.id.iv_fr_mine_release_next).performClick();
        // Read from the application's shadow, where started activities are recorded.
        assertEquals(SportReleaseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private static View showMine(String userJson) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Stored before the fragment is added, so the cached user is in place when the fragment's
        // view is built.
        ACache.get(activity).put("user_info", new Gson().fromJson(userJson, UserBaseInfo.UserInfo.class));
        MineFragment fragment = MineFragment.newInstance();
        // commitNow adds the fragment synchronously, so getView is ready on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }
}
