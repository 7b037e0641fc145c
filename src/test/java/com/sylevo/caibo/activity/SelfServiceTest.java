/*
 * Drives the self-service screen for accounts of the test backend. Tapping an item asks for the
 * login password. After the gesture-lock offer is declined, it starts the bank-card screen with
 * the account's mobile, card number and real name as extras. For bob the same screen has an item
 * disabled. Another test sends a note through RequestSender and expects a freshly started screen
 * to show its tip view. The last test fills the bank-card form with the card already on file and
 * expects a duplicate-number dialog.
 */
package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.Screens;
import com.sylevo.caibo.service.RequestSender;
import com.v1.guess.R;
import com.v1.guess.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Self-service account changes: each item asks for the login password and opens with the account's data; the tip on notes sent. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void anItemOpensAfterThePasswordWithTheAccountsData() throws Exception {
        Screens.login("alice", "alice123");
        SelfServiceActivity screen = Screens.start(SelfServiceActivity.class, null);
        // Item 4 leads to the bank-card change.
        screen.findViewById(R.id.selfservice_4).performClick();
        // Fills and submits the login-password prompt that guards every item.
        Screens.enterPassword("alice123");
        // the first check offers a gesture lock; "later" goes on
        Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "以后再说") != null);
        Screens.dialog().findViewById(R.id.control_alarmdialog_cancel).performClick();
        // The intent is captured rather than launched, so its extras can be checked.
        Intent bank = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelfService_BankCard.class.getName(), bank.getComponent().getClassName());
        // The extras must carry the mobile, card number and real name stored for alice in the
        // backend.
        assertEquals("13800000001", bank.getStringExtra("mobile"));
        assertEquals("6222000011112222", bank.getStringExtra("bankNo"));
        assertEquals("李爱", bank.getStringExtra("truename"));
        // Starting from the captured intent checks that the bank-card screen opens with those
        // extras.
        Screens.start(SelfService_BankCard.class, bank);

        // Logs out first so bob's session replaces alice's.
        CaiboApp.getInstance().logout();
        Screens.login("bob", "bob12345");
        SelfServiceActivity unverified = Screens.start(SelfServiceActivity.class, null);
        assertFalse(unverified.findViewById(R.id.selfservice_2).isEnabled());
    }

    @Test
    public void theTipShowsOnceTheUserHasWrittenToTheService() throws Exception {
        Screens.login("wang", "wang1234");
        SelfServiceActivity screen = Screens.start(SelfServiceActivity.class, null);
        // The tip is hidden while wang has sent no note.
        assertEquals(View.GONE, screen.findViewById(R.id.selfservice_tishi).getVisibility());
        // a note to the service account, as the self-service forms send it
        RequestSender.getInstance().sendTextSextet("965912", "更换银行卡", new ResultHandler(), "", "", "", "");
        // The send is asynchronous; settling lets it reach the backend before a new screen reads
        // the account state.
        Screens.settle();
        // A new instance is started because the tip is decided when the screen starts.
        SelfServiceActivity again = Screens.start(SelfServiceActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.selfservice_tishi).getVisibility());
    }

    @Test
    public void theCurrentCardNumberIsRefusedAsTheNewOne() throws Exception {
        Screens.login("alice", "alice123");
        String bankNo = BackendServer.state().users.get("alice").bankNo;
        SelfService_BankCard screen = Screens.start(SelfService_BankCard.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfService_BankCard.class).putExtra("bankNo", bankNo));
        // An 8×8 JPEG in the cache directory is the image returned as the picked photo.
        File image = new File(screen.getCacheDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // both identity photos, picked from the album
        for (int button : new int[]{R.id.shenfenzheng0002, R.id.shenfenzheng0004}) {
            // Each photo button opens a source dialog; the album choice starts an activity for
            // result, which is answered with RESULT_OK and the file's URI.
            screen.findViewById(button).performClick();
            Screens.find(Screens.dialog(), TextView.class, "从相册选择").performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(image)));
            // Lets the screen handle the returned image before the next button.
            Screens.settle();
        }
        ((EditText) screen.findViewById(R.id.selfservicemodify_newbanknum)).setText(bankNo);
        ((EditText) screen.findViewById(R.id.selfservicemodify_newbankaddress)).setText("北京市朝阳区支行");
        // Both photos and both fields are filled, so the button is enabled and any refusal comes
        // from the number check.
        assertTrue(screen.findViewById(R.id.shenfenzhengcommit01).isEnabled());
        screen.findViewById(R.id.shenfenzhengcommit01).performClick();
        // Entering the current card number as the new one must raise this duplicate dialog.
        assertNotNull(Screens.find(Screens.dialog(), TextView.class, "新银行卡号和原银行卡号重复"));
    }
}
