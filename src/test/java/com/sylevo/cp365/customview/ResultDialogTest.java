/*
 * Logs in, opens the home tab, and shows ResultDialog on it directly, then checks how the dialog
 * handles keys and buttons against BackendServer. Back is ignored. OK does nothing until the
 * agreement checkbox is ticked, and then sends the transfer. Cancel logs out and starts the home
 * screen again.
 */
package com.sylevo.cp365.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.Screens;
import com.sylevo.cp365.ui.activity.HomeTabActivity;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The account-transfer prompt that the home screen shows after a login-save answer of "0". */
@RunWith(RobolectricTestRunner.class)
@Config(application = CaiboApp.class)
public class ResultDialogTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @Test
    public void backIsSwallowedOkAsksTheTransferAndCancelLogsOut() {
        Screens.logIn("alice", "alice123");
        HomeTabActivity home = Screens.home(0);
        ResultDialog prompt = new ResultDialog(home, "您的账户需要转移");
        prompt.show();
        // Both the down and the up event of back are sent, because a dialog acts on the pair; the
        // dialog must still be showing afterwards.
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(prompt.isShowing());

        // With the checkbox unticked, OK leaves the dialog open.
        Screens.click(prompt.findViewById(R.id.tv_resultdialog_ok));
        assertTrue(prompt.isShowing());
        ((CheckBox) prompt.findViewById(R.id.cb_dialog_xieyi)).setChecked(true);
        Screens.click(prompt.findViewById(R.id.tv_resultdialog_ok));
        // Waits for the transfer request; the server's answer closes the dialog and shows the
        // failure toast.
        Screens.settle();
        assertFalse(prompt.isShowing());
        assertEquals("转移失败", ShadowToast.getTextOfLatestToast());

        // A new dialog is needed because the first one has been dismissed.
        ResultDialog again = new ResultDialog(home, "您的账户需要转移");
        again.show();
        Screens.click(again.findViewById(R.id.tv_resultdialog_cancel));
        assertFalse(CaiboApp.getInstance().hasCurrentAccount());
        // After the logout, HomeTabActivity is the first activity started from home.
        assertEquals(HomeTabActivity.class.getName(), Screens.started(home).get(0));
    }
}
