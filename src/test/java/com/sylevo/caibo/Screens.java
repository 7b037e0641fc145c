package com.sylevo.caibo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.cp365.ui.activity.LoginActivity;
import com.v1.guess.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Steps the caibo screens' tests share: logging in through the app's own login screen against the
 * backend's stand-in, starting a screen with its callers' intent, and waiting for the stand-in's
 * replies (they come from worker threads through the main looper).
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until done holds, or about five seconds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper for a while so that replies under way arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on LoginActivity with an account of the stand-in (alice/alice123, bob/bob12345...). */
    public static void login(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserName)).setText(name);
        ((EditText) login.findViewById(R.id.edit_loginpwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_shifoutongyi1)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> CaiboApp.getInstance().hasCurrentAccount() && login.isFinishing());
        assertTrue("login of " + name, CaiboApp.getInstance().hasCurrentAccount());
        settle();
    }

    /** Creates, starts and resumes a screen with the given intent (null: a plain one) and lets its first replies arrive. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The first view of the given type under root (depth first) whose text contains text (null: any). */
    public static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null
                || root instanceof TextView && ((TextView) root).getText().toString().contains(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under root with the given id (screens that keep hidden pages hold it more than once). */
    public static <V extends View> V shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the latest dialog that is still showing (null: none). */
    public static View dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i).getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Types the password into the latest (password) dialog and confirms it. */
    public static void enterPassword(String password) throws Exception {
        find(dialog(), EditText.class, null).setText(password);
        find(dialog(), TextView.class, "确定").performClick();
        settle();
    }
}
