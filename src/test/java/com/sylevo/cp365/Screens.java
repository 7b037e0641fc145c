package com.sylevo.cp365;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;
import com.valrovo.expert.network.ExpertApi;
import com.valrovo.expert.network.ExpertHttpManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of part I's screen tests: the user's taps and waits, against the backend stand-in. */
public final class Screens {

    private Screens() {
    }

    /**
     * ButterKnife's click listeners ignore taps until a posted task re-enables them; a test that
     * ends right after a tap leaves them off for the next one (one process): turn them back on.
     */
    public static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Screens of an earlier test (one process, another application) stay on the event bus, as
     * nothing destroys them: let them go before a new screen starts, so events reach this test's.
     */
    private static void dropEarlierScreens() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object screen : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                Activity host = screen instanceof Activity ? (Activity) screen
                        : screen instanceof Fragment ? ((Fragment) screen).getActivity() : null;
                if ((screen instanceof Activity || screen instanceof Fragment)
                        && (host == null || host.getApplication() != RuntimeEnvironment.getApplication())) {
                    EventBus.getDefault().unregister(screen);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets background calls to the stand-in answer and their results reach the main thread. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            // a frame at a time, so that views are laid out as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on the app's login screen with its account and password form. */
    public static void logIn(String name, String password) {
        clicksOn();
        dropEarlierScreens();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_ll_account).performClick();
        ((TextView) login.findViewById(R.id.UserName)).setText(name);
        ((TextView) login.findViewById(R.id.edit_loginpwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            settle();
        }
        if (!CaiboApp.getInstance().hasCurrentAccount()) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The home screen as the splash starts it, showing the given tab. */
    public static HomeTabActivity home(int tab) {
        clicksOn();
        dropEarlierScreens();
        // what the splash screen stores when the server has no red packet waiting
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "checkhongbao", true);
        HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class)).setup().get();
        settle();
        ((TabLayout) home.findViewById(R.id.hometab_tablayout)).getTabAt(tab).select();
        settle();
        return home;
    }

    /** Starts a screen with the intent its callers build and lets it load. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        clicksOn();
        dropEarlierScreens();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The shown fragment of that class, also among the fragments' own children. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The texts the user sees on the screen, joined by " | ". */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(Fragment fragment) {
        return texts(fragment.getView());
    }

    public static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The screens the activity started since the last call, by class name, in the order started. */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Robolectric hands the latest first
            names.add(0, next.getComponent() == null ? String.valueOf(next.getAction()) : next.getComponent().getClassName());
        }
        return names;
    }

    /** Taps the view and lets what it starts answer. */
    public static void click(View view) {
        clicksOn();
        view.performClick();
        settle();
    }

    /** Taps the text as the user does: the view that takes the tap is the text or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        clicksOn();
        view.performClick();
        settle();
    }

    /** The first view under root showing exactly this text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user pulls the list down and lets go; the header scrolls by posts that Robolectric would run at one instant. */
    public static void pullToRefresh(PtrFrameLayout frame) throws InterruptedException {
        for (int i = 0; i <= 20; i++) {
            long now = SystemClock.uptimeMillis();
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, frame.getWidth() / 2f, 10 + 30 * i, 0));
        }
        if (!frame.isRefreshing()) {
            throw new AssertionError("the pull did not start a refresh");
        }
        for (int i = 0; i < 1000 && frame.isRefreshing(); i++) {
            Thread.sleep(2);
            SystemClock.sleep(5);
            if (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The network is down for the expert service: every call fails (false: its own service again). */
    public static void expertOffline(boolean offline) throws ReflectiveOperationException {
        Field api = ExpertHttpManager.class.getDeclaredField("apiService");
        api.setAccessible(true);
        api.set(ExpertHttpManager.getInstance(), !offline ? null : Proxy.newProxyInstance(ExpertApi.class.getClassLoader(),
                new Class<?>[]{ExpertApi.class}, (proxy, method, args) -> Observable.error(new IOException("offline"))));
    }

    /** Runs the action while CaiboApi's calls to the path (every call when null) fail as offline. */
    public static void caiboOffline(String path, Runnable action) throws ReflectiveOperationException {
        Field transport = CaiboApi.class.getDeclaredField("transport");
        transport.setAccessible(true);
        Object online = transport.get(null);
        Class<?> type = transport.getType();
        transport.set(null, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                path == null || path.equals(args[0]) ? Observable.error(new IOException("offline")) : method.invoke(online, args)));
        try {
            action.run();
        } finally {
            transport.set(null, online);
        }
    }
}
