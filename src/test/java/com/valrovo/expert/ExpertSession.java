package com.valrovo.expert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridavio.expert.recommend.app.api.ApiClient;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.service.LoginIntentService;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.valrovo.expert.provider.ExpertAccountStore;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What the expert tests share: the app's own login against the backend's stand-in, letting its
 * background replies arrive, and dropping the process-wide expert singletons that still hold an
 * earlier test's application.
 */
public final class ExpertSession {

    private ExpertSession() {
    }

    /**
     * Logs the app's account out, forgets the singletons bound to an application (each Robolectric
     * test has a new one) and drops the screens an earlier test left subscribed to the event bus.
     */
    public static void reset() throws Exception {
        if (RuntimeEnvironment.getApplication() instanceof CaiboApp) {
            ((CaiboApp) RuntimeEnvironment.getApplication()).logout();
        }
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object screen : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            if (screen instanceof Activity || screen instanceof Fragment) {
                EventBus.getDefault().unregister(screen);
            }
        }
        for (Class<?> type : new Class<?>[]{ExpertAccountStore.class, ApiClient.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** The texts a view shows (its shown TextViews, in order), joined with "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper, its clock going on (layout passes come due), while the background calls to the stand-in answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /**
     * Signs in on the login screen and runs the LoginIntentService it starts (which syncs the
     * expert account); returns the login screen's result data (USERID, NICKNAME, ICONURL).
     */
    public static Intent logIn(String name, String password) throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = controller.get();
        ((TextView) login.findViewById(R.id.UserName)).setText(name);
        ((TextView) login.findViewById(R.id.edit_loginpwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!login.isFinishing()) {
            throw new AssertionError("login refused for " + name);
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (LoginIntentService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(LoginIntentService.class, service).create().handleIntent();
            }
        }
        settle();
        return shadowOf(login).getResultIntent();
    }
}
