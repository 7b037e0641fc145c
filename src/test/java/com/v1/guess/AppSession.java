package com.v1.guess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylevo.caibo.CaiboActivity;
import com.sylevo.caibo.databinding.FragmentSportsPersonCenterBinding;
import com.sylevo.caibo.service.LoadingService;
import com.v1.guess.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of a start, as Android does it: the backend's stand-in is up before the app
 * loads, Robolectric creates CaiboApp from the manifest, the launcher CaiboActivity (splash) is
 * built and resumed, the main looper runs past the splash delay, and the activity it starts is
 * built and resumed with each of its tabs shown in turn; then the user logs in through the app's
 * login screen and the "我的" tab is shown again; a second start shows the start ad that the first fetched. Every screen is printed (the texts it shows) and
 * drawn to target/screenshots/&lt;name&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {

    /** The screens shown by the last start, by name: the activity's class name and the texts it shows. */
    static final Map<String, String[]> shown = new LinkedHashMap<>();

    /** A test account of the stand-in's state. */
    static final String ACCOUNT = "alice", PASSWORD = "alice123";

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void launch() throws Exception {
        start();
    }

    /** Starts the app from its launcher and goes through its screens; returns {@link #shown}. */
    static Map<String, String[]> start() throws Exception {
        shown.clear();
        Activity splash = Robolectric.buildActivity(CaiboActivity.class).setup().get();
        show("splash", splash);
        idle(3100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the splash started no activity");
        }
        ActivityController<? extends Activity> homeController = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        Activity home = homeController.get();
        settle();
        TabLayout tabs = home.findViewById(R.id.hometab_tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            show("home_tab" + i, home);
        }

        // "我的" asks for a login: its account line opens the app's login screen, where the user
        // signs in with a test account that the stand-in holds.
        Fragment mine = ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(tabs.getTabCount() - 1);
        ((FragmentSportsPersonCenterBinding) DataBindingUtil.getBinding(mine.getView())).accountNameText.performClick();
        Intent loginIntent = shadowOf(home).getNextStartedActivity();
        homeController.pause().stop();
        ActivityController<? extends Activity> loginController = Robolectric.buildActivity(
                Class.forName(loginIntent.getComponent().getClassName()).asSubclass(Activity.class), loginIntent).setup();
        Activity login = loginController.get();
        settle();
        login.findViewById(R.id.login_ll_account).performClick();
        ((TextView) login.findViewById(R.id.UserName)).setText(ACCOUNT);
        ((TextView) login.findViewById(R.id.edit_loginpwd)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        show("login", login);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        if (!login.isFinishing()) {
            throw new AssertionError("the login screen stayed open: " + ShadowToast.getTextOfLatestToast());
        }
        loginController.pause().stop().destroy();
        homeController.restart().resume();
        settle();
        show("home_tab" + (tabs.getTabCount() - 1) + "_login", home);

        // a second start: the start ad that the first one's LoadingService fetched is the splash's background
        for (Intent service : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (LoadingService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(LoadingService.class, service).create().handleIntent();
            }
        }
        settle();
        show("splash_second", Robolectric.buildActivity(CaiboActivity.class).setup().get());
        return shown;
    }

    /** Runs the main looper for the given time (its delayed tasks come due). */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the background calls to the stand-in answer and their results reach the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        idle(500);
    }

    /** Prints which screen shows and the texts on it, and draws it to a PNG. */
    static void show(String name, Activity activity) throws Exception {
        idle(100);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        String joined = String.join(" | ", texts);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName() + " (" + texts.size() + " texts)");
        System.out.println("   " + (joined.length() > 600 ? joined.substring(0, 600) + " ..." : joined));
        shown.put(name, new String[]{activity.getClass().getName(), joined});
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
