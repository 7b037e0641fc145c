/*
 * Builds AlarmDialog and TipDialog on a plain Activity and clicks their buttons. In the first test
 * the callback records each button code in a list and returns true only for OK. The test then
 * checks that the dialog stays open after Cancel, closes after OK, and hides the small message
 * view when none is given. The second test shows a style-2 TipDialog with a custom positive label
 * and checks that the cancel button is hidden.
 */
package com.zentarex.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.v1.guess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog of the bet screens: OK reports 0, Cancel -1, and the callback decides whether it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmDialogTest {

    @Test
    public void buttonsReportToCallbackWhichKeepsOrClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        // The int after the activity is the style; with 1 the cancel button is present and
        // clickable.
        AlarmDialog dialog = new AlarmDialog(activity, 1, new OnAlertSelectId() {
            @Override
            public boolean onSelect(int which, Object... args) {
                clicks.add(which);
                // The assertions below show that a true return closes the dialog and false keeps
                // it open.
                return which == 0;
            }
        }, "提示", "确认投注吗?");
        dialog.show();
        assertEquals("确认投注吗?", ((TextView) dialog.findViewById(R.id.control_alarmdialog_message)).getText().toString());
        // No small message was given, so its view stays GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.control_alarmdialog_smallmessage).getVisibility());

        dialog.findViewById(R.id.control_alarmdialog_cancel).performClick();
        // Still showing because the callback returned false for -1.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.control_alarmdialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1, (int) clicks.get(0));
        assertEquals(0, (int) clicks.get(1));
    }

    @Test
    public void styleTwoShowsOkAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipDialog dialog = new TipDialog(activity, 2, new DialogCallback() {
            @Override
            public boolean onButtonClick(int which, Object... args) {
                return true;
            }
        }, "充值提醒", "支付成功");
        // Set before show; the label then appears on the OK button.
        dialog.setPositiveButtonText("完成");
        dialog.show();
        // With style 2 the cancel button is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.control_alarmdialog_cancel).getVisibility());
        assertEquals("完成", ((TextView) dialog.findViewById(R.id.control_alarmdialog_ok)).getText().toString());
    }
}
