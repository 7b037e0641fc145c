package com.sylevo.cp365.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sylevo.cp365.Screens;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowDialog;

/** Part H's screen tests: the taps on dialogs and started screens that Screens leaves out. */
final class Taps {

    private Taps() {
    }

    /**
     * ButterKnife ignores clicks until the main looper runs the task a previous click posted; a
     * test that ended before that would leave clicks off for the next one.
     */
    static void clicksTakeEffect() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks the view and lets what it starts answer. */
    static void click(View view) {
        view.performClick();
        Screens.settle();
    }

    /** The last dialog of that class that was shown. */
    static <D extends Dialog> D shown(Class<D> type) {
        D found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(d) ? type.cast(d) : found;
        }
        assertTrue("no " + type.getSimpleName() + " shown", found != null);
        return found;
    }

    /** Confirms the last AlertDialog shown. */
    static void confirm() {
        click(shown(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The intent of the screen of that class that the activity started last, among all it started. */
    static Intent started(Activity from, Class<?> screen) {
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (found == null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        assertTrue(screen.getSimpleName() + " not started", found != null);
        return found;
    }
}
