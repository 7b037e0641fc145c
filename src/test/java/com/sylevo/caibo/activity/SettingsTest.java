/*
 * Checks the settings screen and two settings it leads to against the test backend. Logged out,
 * the settings rows start nothing and the account row reads "登录". Logged in, the gesture-lock row
 * opens its settings, and logout asks for confirmation before clearing the account and returning
 * to the home tab. The SMS test turns alice's stored flag on through the check row and save
 * button, then finds bob's box disabled. The binding test seeds a share binding under key "1",
 * unbinds it through a dialog, and clears all bindings in finally. The cache test writes 2 MiB
 * into the cache directory and expects "2.00M".
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.Screens;
import com.sylevo.caibo.SmsPushSettingActivity;
import com.sylevo.cp365.ui.activity.BindSinaActivity;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen and the settings it opens: SMS promotion and the share-account bindings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void settingsRowsNeedALoginAndLogoutIsConfirmed() throws Exception {
        // Expects no account to be current, so the screen starts in its logged-out form.
        MoreItemsActivity loggedOut = Screens.start(MoreItemsActivity.class, null);
        assertEquals("登录", ((TextView) loggedOut.findViewById(R.id.tv_login_out)).getText().toString());
        loggedOut.findViewById(R.id.settings_rela_gesturelock).performClick();
        // No started activity means the row ignored the click without a login.
        assertEquals(null, shadowOf(loggedOut).getNextStartedActivity());

        Screens.login("alice", "alice123");
        MoreItemsActivity settings = Screens.start(MoreItemsActivity.class, null);
        settings.findViewById(R.id.settings_rela_gesturelock).performClick();
        assertEquals(GestureLockSettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.setting_loginout_rl).performClick();
        // Only the dialog's OK performs the logout.
        Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());
        // After logout the home tab is started.
        assertEquals(HomeTabActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // With no account left, the same row now leads to login instead.
        settings.findViewById(R.id.setting_loginout_rl).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNetworkCheckOpensItsDialogAndClosesIt() throws Exception {
        Screens.login("alice", "alice123");
        MoreItemsActivity settings = Screens.start(MoreItemsActivity.class, null);
        settings.findViewById(R.id.network_detection).performClick();
        // The network check shows a dialog holding the network_text view.
        assertNotNull(Screens.dialog().findViewById(R.id.network_text));
        Screens.dialog().findViewById(R.id.network_close).performClick();
        // The close button dismisses it, leaving no dialog showing.
        assertNull(Screens.dialog());
    }

    @Test
    public void smsPromotionIsReadAndSavedOnlyForAVerifiedAccount() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        // Starting from false means only the row click can turn the flag on.
        alice.smsPromo = false;
        Screens.login("alice", "alice123");
        SmsPushSettingActivity screen = Screens.start(SmsPushSettingActivity.class, null);
        CheckBox box = screen.findViewById(R.id.sms_push_setting_cb_sms);
        assertFalse(box.isChecked());
        // Tapping the row toggles its check box.
        screen.findViewById(R.id.sms_push_setting_rela_sms).performClick();
        // The right title button saves, and the screen finishes once the save has been handled.
        screen.getRightButton().performClick();
        Screens.waitFor(screen::isFinishing);
        // The toast and the stored flag confirm that the save reached the backend.
        assertEquals("推广短信设置已更新", ShadowToast.getTextOfLatestToast());
        assertTrue(alice.smsPromo);
        // Resets the shared flag for other tests.
        alice.smsPromo = false;

        CaiboApp.getInstance().logout();
        Screens.login("bob", "bob12345");
        SmsPushSettingActivity unverified = Screens.start(SmsPushSettingActivity.class, null);
        // For bob the check box is disabled, so his setting cannot be changed.
        assertFalse(unverified.findViewById(R.id.sms_push_setting_cb_sms).isEnabled());
    }

    @Test
    public void aBoundShareAccountIsShownAndUnbound() throws Exception {
        State.User alice = BackendServer.state().users.get("alice");
        // Binding key "1" is the one the Sina row shows; its value is the nickname displayed.
        alice.bindings.put("1", "爱丽丝微博");
        try {
            Screens.login("alice", "alice123");
            ShareSettingsActivity screen = Screens.start(ShareSettingsActivity.class, null);
            TextView sina = screen.findViewById(R.id.share_sina_tv);
            assertEquals("爱丽丝微博", sina.getText().toString());
            // A row without a binding reads "未绑定".
            assertEquals("未绑定", ((TextView) screen.findViewById(R.id.share_qzone_tv)).getText().toString());

            screen.findViewById(R.id.share_sina_rela).performClick();
            // Unbinding a bound row needs the dialog's OK.
            Screens.dialog().findViewById(R.id.control_alarmdialog_ok).performClick();
            // The label flips only after the unbind request completes, so the test waits for it.
            Screens.waitFor(() -> "未绑定".equals(sina.getText().toString()));
            assertEquals("未绑定", sina.getText().toString());
            // The backend's binding for key "1" must be removed too.
            assertFalse(alice.bindings.containsKey("1"));

            screen.findViewById(R.id.share_qzone_rela).performClick();
            // Tapping an unbound row starts the binding screen instead of a dialog.
            assertEquals(BindSinaActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clears bindings even on failure so later tests start unbound.
            alice.bindings.clear();
        }
    }

    @Test
    public void theCacheSizeIsShownFromItsBytes() throws Exception {
        // The size is read from a "cache" folder inside the app's cache directory.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "two-mib"))) {
            // 2 × 1024 × 1024 = 2097152 bytes, which the screen shows as 2.00M with two decimals.
            out.write(new byte[2 * 1024 * 1024]);
        }
        MoreItemsActivity settings = Screens.start(MoreItemsActivity.class, null);
        TextView size = settings.findViewById(R.id.setting_tv_cachesize);
        // The size is computed asynchronously; the wait ends once the label holds a value in M.
        Screens.waitFor(() -> size.getText().toString().endsWith("M"));
        assertEquals("2.00M", size.getText().toString());
    }
}
