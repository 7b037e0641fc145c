/*
 * Saves a login result through UserInfoHelper, reads it back as the cached expert user, then
 * clears it; a null intent must leave nothing cached.
 */
package com.pridavio.expert.recommend.app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pridavio.expert.recommend.app.model.UserBaseInfo;

import com.valrovo.expert.ExpertSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login hand-off: the login screen's USERID/NICKNAME/ICONURL become the cached expert user at once; no data caches nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoHelperTest {

    /**
     * Reset before and after so the singleton session cannot keep another test's user.
     */
    @Before
    @After
    public void forgetSingletons() throws Exception {
        ExpertSession.reset();
    }

    @Test
    public void loginResultIsCachedAndLogoutClearsIt() {
        Context context = RuntimeEnvironment.application;
        UserInfoHelper.saveUserInfo(context, null, null);
        assertNull(UserInfoHelper.getUserInfo(context));

        // USERID becomes expertsname, NICKNAME the expert nickname, and ICONURL the head portrait,
        // checked field by field below.
        UserInfoHelper.saveUserInfo(context, new Intent().putExtra("USERID", "zhang")
                .putExtra("NICKNAME", "老张").putExtra("ICONURL", "http://img/1.png"), null);
        UserBaseInfo.UserInfo user = UserInfoHelper.getUserInfo(context);
        assertEquals("zhang", user.getExpertsname());
        assertEquals("老张", user.getExpertsNickName());
        assertEquals("http://img/1.png", user.getHeadPortrait());

        // Clearing removes the cached user entirely rather than leaving an empty one.
        UserInfoHelper.clearUserInfo(context);
        assertNull(UserInfoHelper.getUserInfo(context));
    }
}
