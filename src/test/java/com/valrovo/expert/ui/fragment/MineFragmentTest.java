package com.valrovo.expert.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.valrovo.expert.R;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.provider.ExpertAccountStore;
import com.valrovo.expert.ui.activity.BannerH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The 神单 我的 page follows the stored expert account: logged in it shows the user and opens its rows, a logout turns it back to 点击登录. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFragmentTest {

    public static class Host extends FragmentActivity implements MineFragment.OnTabSwitchListener {
        @Override
        public void switchTab(int group1, int group2) {
        }
    }

    @Test
    public void pageFollowsStoredAccount() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ExpertAccount account = new ExpertAccount();
        account.expertsName = "zhang";
        account.expertsNickName = "老张";
        ExpertAccountStore.getInstance(host).saveAccount(account);
        MineFragment fragment = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();

        assertEquals("老张", ((TextView) view.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_fr_mine_balance).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_fr_mine_recharge_next).getVisibility());
        view.findViewById(R.id.iv_fr_mine_problem_next).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BannerH5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("常见问题", started.getStringExtra("titleNmae"));

        ExpertAccountStore.getInstance(host).clearAccount();
        assertEquals("点击登录", ((TextView) view.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_fr_mine_recharge_next).getVisibility());
    }
}
