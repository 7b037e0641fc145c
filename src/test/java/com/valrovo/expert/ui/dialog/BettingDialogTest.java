/*
 * Checks BettingDialog on a plain Activity. show fills the price and the notice, and one confirm
 * click disables the button and calls back with the plan id and the third show argument. refresh
 * then hides the dialog, so showBuyDialog can offer another plan with the button enabled again.
 * Each callback is recorded as plan/type in a list, so both count and order are asserted.
 */
package com.valrovo.expert.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.valrovo.expert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Buying a plan: one confirm hands plan and type to the screen once, until the screen's answer resets the dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BettingDialogTest {

    @Test
    public void confirmBuysOnceUntilRefreshed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> bought = new ArrayList<>();
        BettingDialog dialog = new BettingDialog(activity);
        dialog.setBettingCallback(new BettingDialog.BettingCallback() {
            @Override
            public void onBetConfirm(String planId, String type) {
                bought.add(planId + "/" + type);
            }
        });
        // Arguments are plan id, price, type and a flag; true here shows the notice view, and
        // false in the second call leaves it GONE.
        dialog.show("plan-7", "18", "204", true);

        assertTrue(((TextView) dialog.findViewById(R.id.expert_betting_price)).getText().toString().contains("18"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.expert_betting_notice).getVisibility());
        View confirm = dialog.findViewById(R.id.expert_betting_confirm);
        confirm.performClick();
        // Disabled after the click, so a second click cannot reach the callback until the dialog
        // is reset.
        assertFalse(confirm.isEnabled());
        assertEquals(1, bought.size());
        // The third show argument, 204, is what arrives as type; the price 18 is not passed on.
        assertEquals("plan-7/204", bought.get(0));

        // refresh both closes the dialog and resets it, so the next showBuyDialog finds the
        // confirm button enabled.
        dialog.refresh();
        assertFalse(dialog.isShowing());
        dialog.showBuyDialog("plan-8", "0", "-201", false);
        assertTrue(dialog.findViewById(R.id.expert_betting_confirm).isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.expert_betting_notice).getVisibility());
        dialog.findViewById(R.id.expert_betting_confirm).performClick();
        // A negative type such as -201 is passed on unchanged.
        assertEquals("plan-8/-201", bought.get(1));
    }
}
