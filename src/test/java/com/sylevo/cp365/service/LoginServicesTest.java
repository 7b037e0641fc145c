/*
 * Logs in against the local backend, runs the services that the login and the launch queue, and
 * waits for their effects. Those effects are a fresh session id, the password flag, push switches
 * taken from the account, an expert's stored profile, and removal of a hot-fix patch the server no
 * longer offers. Each service is started through the run helper, which picks the service's intent
 * out of the queued starts.
 */
package com.sylevo.cp365.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.lottery.ImageFileUtil;
import com.v1.guess.server.BackendServer;
import com.valrovo.expert.provider.ExpertAccountStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The services the login and the launch start: login data, session id, push switches, hot-fix patch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class LoginServicesTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    /** Runs the last start of that service, as Android would, until the condition holds. */
    private static void run(Class<? extends IntentService> service, Callable<Boolean> done) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        // Drains the whole queue of started services and keeps the first intent for this class;
        // later starts of it, and starts of other services, are dropped.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getName().equals(next.getComponent().getClassName()) && intent == null) {
                intent = next;
            }
        }
        // Robolectric does not run started services by itself, so the helper creates and starts
        // this one.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        // Polls up to 100 times at 20 ms, about two seconds. It returns even if the condition
        // never holds, leaving the assertions to fail.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void afterTheLoginTheFlagsSessionAndPushSwitchesFollowTheAccount() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        Screens.logIn("alice", "alice123");
        // Emptied first, so the wait below only ends once the service has stored a new id.
        CaiboApp.getInstance().setSessionId("");
        run(SessionIdIntentService.class, () -> !CaiboApp.getSessionId().isEmpty());
        assertFalse(CaiboApp.getSessionId().isEmpty());

        run(LoginSaveIntentService.class, () -> !PreferenceUtil.getString(app, "issetpwd", "").isEmpty());
        assertEquals("1", PreferenceUtil.getString(app, "issetpwd", ""));
        run(PushSyncIntentService.class, () -> PreferenceUtil.getBoolean(app, "zj"));
        assertTrue(PreferenceUtil.getBoolean(app, "zj"));
        // The "ssqkj" switch must mirror the server's smsPromo flag for that user.
        assertEquals(BackendServer.state().users.get("alice").smsPromo, PreferenceUtil.getBoolean(app, "ssqkj"));
    }

    @Test
    public void anExpertsProfileIsKeptAfterTheLogin() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Cleared before the login, so hasAccount only turns true once the service stores this
        // login's profile.
        ExpertAccountStore.getInstance(app).clearAccount();
        Screens.logIn("wang", "wang1234");
        try {
            run(LoginIntentService.class, () -> ExpertAccountStore.getInstance(app).hasAccount());
            assertEquals("wang", ExpertAccountStore.getInstance(app).getAccount().expertsName);
            assertEquals("1", ExpertAccountStore.getInstance(app).getAccount().expertsStatus);
        } finally {
            // Cleared again, so the stored profile does not carry into later tests.
            ExpertAccountStore.getInstance(app).clearAccount();
        }
    }

    @Test
    public void theHotFixDropsAPatchTheServerNoLongerOffers() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final File patch = ImageFileUtil.getPatchFile(app);
        patch.getParentFile().mkdirs();
        // An empty file at the patch path gives the service a local patch to drop.
        new FileOutputStream(patch).close();
        // Queued here because run only takes its intent from the queue of started services.
        app.startService(new Intent(app, ApatchIntentService.class));
        run(ApatchIntentService.class, () -> !patch.exists() && !PreferenceUtil.get(app, "APATCHVERSION", "").isEmpty());
        assertFalse(patch.exists());
        assertEquals("android_6.1-0", PreferenceUtil.get(app, "APATCHVERSION", ""));
    }
}
