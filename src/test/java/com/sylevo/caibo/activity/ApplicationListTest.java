/*
 * Checks the recommended apps screens against BackendServer after logging alice in through
 * Screens. The list test waits until the adapter holds two apps, then forces a layout so that row
 * views exist to read and click. The detail test binds ApplicationDownloadService to a
 * Robolectric-built instance before opening the page for appId "A2", then clicks download and
 * expects an installer intent on the application.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.caibo.Screens;
import com.sylevo.caibo.service.ApplicationDownloadService;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recommended apps for bonus credit: the list from the stand-in, and an app's page that downloads its installer. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationListTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void theListShowsTheAppsAndTheirBonus() throws Exception {
        Screens.login("alice", "alice123");
        ApplicationListActivity screen = Screens.start(ApplicationListActivity.class, null);
        ListView list = screen.findViewById(R.id.application_ListView);
        // The list fills from a server reply that arrives later, so the test polls until both rows
        // are there.
        Screens.waitFor(() -> list.getAdapter().getCount() == 2);
        // ListView only creates child views during layout; without measuring and laying it out,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("天天比分", ((TextView) list.getChildAt(0).findViewById(R.id.applicationName)).getText().toString());
        assertEquals("送2元彩金", ((TextView) list.getChildAt(0).findViewById(R.id.caibi)).getText().toString());
        // the app's package is not the o2o one, so a tap asks for the login
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The click is read back as the next started activity of the screen, which must be the
        // login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppsPageDownloadsItsInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has no real service to bind to, so the binder from a service built with
        // setupService is registered for the download service's component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ApplicationDownloadService.class),
                Robolectric.setupService(ApplicationDownloadService.class).onBind(null));
        Screens.login("alice", "alice123");
        AppDetailActivity screen = Screens.start(AppDetailActivity.class, new Intent(app, AppDetailActivity.class).putExtra("appId", "A2"));
        assertEquals("足球经理", ((TextView) screen.findViewById(R.id.app_name)).getText().toString());
        assertEquals("35.00M", ((TextView) screen.findViewById(R.id.app_size)).getText().toString());

        screen.findViewById(R.id.download).performClick();
        // Polls until an activity start is recorded on the application itself, not on the screen.
        Screens.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the package-archive MIME type and a data path ending in .apk.
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }
}
