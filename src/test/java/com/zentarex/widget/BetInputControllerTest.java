/*
 * Builds a pad by hand: ten digit buttons labelled 0 to 9, then 删除 and 确定, all in one
 * LinearLayout. A TextView holds the current multiple, preset to 5. These go to BetInputController
 * with a maximum of 99, and only the pad is passed, not the button references. The test then
 * types, deletes and confirms, checking the shown value after each step.
 */
package com.zentarex.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarex.common.callback.ActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The multiple pad of the confirm screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BetInputControllerTest {

    @Test
    public void keysTypeAMultipleBetweenOneAndMax() {
        Application context = RuntimeEnvironment.getApplication();
        TextView value = new TextView(context);
        value.setText("5");
        LinearLayout pad = new LinearLayout(context);
        Button[] keys = new Button[10];
        for (int i = 0; i < 10; i++) {
            keys[i] = new Button(context);
            keys[i].setText(String.valueOf(i));
            pad.addView(keys[i]);
        }
        Button delete = new Button(context);
        delete.setText("删除");
        pad.addView(delete);
        // An array, so the anonymous listener can count into it; it records each confirm.
        final int[] done = { 0 };
        Button ok = new Button(context);
        ok.setText("确定");
        pad.addView(ok);
        BetInputController controller = new BetInputController(value, pad, 99, new ActionListener() {
            @Override
            public void onAction(int actionId, Object... params) {
                done[0]++;
            }
        });

        // Marked as showing before any key is pressed.
        controller.setShowing(true);
        // The preset 5 is replaced, not appended to: the first key starts a new number.
        keys[0].performClick();          // a fresh 0 is raised to 1
        assertEquals("1", value.getText().toString());
        // Once a number is started, digits append: 1 then 2 gives 12.
        keys[2].performClick();
        keys[3].performClick();          // 123 is held at 99
        assertEquals("99", value.getText().toString());
        delete.performClick();
        // Delete drops the last digit: 99 becomes 9.
        assertEquals("9", value.getText().toString());
        delete.performClick();
        // Deleting the only digit leaves 1, never an empty or zero value.
        assertEquals("1", value.getText().toString());
        ok.performClick();
        // 确定 calls the listener once.
        assertEquals(1, done[0]);
    }
}
