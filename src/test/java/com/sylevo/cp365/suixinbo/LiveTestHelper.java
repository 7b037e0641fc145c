package com.sylevo.cp365.suixinbo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.cp365.service.LoginSaveIntentService;
import com.sylevo.cp365.suixinbo.model.LiveRoomConfig;
import com.sylevo.cp365.suixinbo.model.LiveSession;
import com.sylevo.cp365.ui.activity.CrazyLiveActivity;
import com.sylevo.cp365.ui.activity.LiveActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the live tests: the app's own login, screens started and later destroyed (their
 * fragments leave EventBus and their timers stop), letting the stand-in's replies arrive, and
 * reading what a screen shows.
 */
public final class LiveTestHelper {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private LiveTestHelper() {
    }

    /** Builds and resumes a screen; {@link #reset} destroys it. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** Logs in on the login screen (account, password, agreement ticked), as the user does. */
    public static void logIn(String name, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.UserName)).setText(name);
        ((EditText) login.findViewById(R.id.edit_loginpwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!login.isFinishing()) {
            throw new AssertionError("login failed for " + name);
        }
        // Android runs the service the login screen starts, which stores the account's details
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (LoginSaveIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(LoginSaveIntentService.class, service).create().handleIntent();
            }
        }
        settle();
    }

    /** Opens the live square and taps the room at the given row; returns the intent it starts. */
    public static Intent tapRoom(int position) throws InterruptedException {
        CrazyLiveActivity square = start(CrazyLiveActivity.class, null);
        RecyclerView list = (RecyclerView) square.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted(square, LiveActivity.class);
    }

    /** Lets background calls to the stand-in answer and their results reach the main thread. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Destroys the screens started and forgets the process-wide live state they leave behind. */
    public static void reset() {
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished and destroyed by the test itself
            }
        }
        started.clear();
        LiveSession.getInstance().clearLoginState(RuntimeEnvironment.getApplication());
        LiveRoomConfig.clear();
    }

    /** The visible texts under a view, joined by " | ". */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The next activity started from the given one, of the given class (others are skipped). */
    public static Intent nextStarted(Activity from, Class<?> target) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && target.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }
}
