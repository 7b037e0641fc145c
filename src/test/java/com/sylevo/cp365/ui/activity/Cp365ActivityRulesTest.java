/*
 * Calls BaseActivity.buildAuthInfo and TreasureAddAddressActivity.checkInput directly on instances
 * made with new, with no lifecycle run. The nickname test instead drives a BaseActivity subclass
 * through a full Robolectric lifecycle against BackendServer, using an account whose nickname has
 * been emptied.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.sylevo.cp365.Screens;
import com.sylevo.cp365.caibodata.GetAuthenticationData;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;
import com.v1.guess.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Hashtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules the identity check and the treasure address form rest on, and the nickname a logged-in
 * account must set on every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Cp365ActivityRulesTest {

    @Test
    public void authInfoFillsMissingFieldsWithEmptyText() {
        BaseActivity activity = new BaseActivity();
        // A null data object gives an empty map rather than an error.
        assertTrue(activity.buildAuthInfo(null).isEmpty());

        GetAuthenticationData data = new GetAuthenticationData();
        data.code = 0;
        data.true_name = "张三";
        Hashtable<String, String> info = activity.buildAuthInfo(data);
        // The numeric code 0 is stored as the string "0".
        assertEquals("0", info.get("code"));
        assertEquals("张三", info.get("true_name"));
        // Hashtable takes no null values, so a field the server left out comes back as "".
        assertEquals("", info.get("mobile"));
        assertEquals("", info.get("user_id_card"));
    }

    /**
     * An empty subclass gives Robolectric a concrete BaseActivity to build and drive.
     */
    public static class Screen extends BaseActivity {
    }

    @Test
    public void nicknameDialogLeftOpenOverALeaveAndReturnClosesOnSave() {
        BackendServer.start();
        State.User bob = BackendServer.state().users.get("bob");
        String nick = bob.nick;
        // An empty nickname makes the logged-in account one that must set it, so a nickname dialog
        // is expected. The finally block restores the original value.
        bob.nick = "";
        try {
            Screens.logIn("bob", "bob12345");
            // Pause, stop, restart, start and resume leave the screen as it would be after leaving
            // and returning. The latest dialog is then filled in and saved.
            Robolectric.buildActivity(Screen.class).setup().pause().stop().restart().start().resume();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_ninckname)).setText("鲍勃2025");
            dialog.findViewById(R.id.btn_ok).performClick();
            Screens.settle();
            // Every dialog shown during the run, including one opened again on return, must be
            // closed after the save.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                assertFalse(shown.isShowing());
            }
        } finally {
            bob.nick = nick;
        }
    }

    @Test
    public void addressFormNeedsEveryFieldAndAnElevenDigitMobile() {
        TreasureAddAddressActivity form = new TreasureAddAddressActivity();
        // null means the input passes. Each later case breaks one field and expects that field's
        // message; the ten-digit mobile fails the eleven-digit rule.
        assertNull(form.checkInput("李四", "13800138000", "广东", "深圳", "南山区1号"));
        assertEquals("请填写收货人", form.checkInput("", "13800138000", "广东", "深圳", "南山区1号"));
        assertEquals("请填写正确的手机号码", form.checkInput("李四", "1380013800", "广东", "深圳", "南山区1号"));
        assertEquals("请选择所在地区", form.checkInput("李四", "13800138000", "广东", "", "南山区1号"));
        assertEquals("请填写详细地址", form.checkInput("李四", "13800138000", "广东", "深圳", ""));
    }
}
