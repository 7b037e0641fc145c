package com.sylevo.caibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
        screen.findViewById(R.id.selfservice_4).performClick();
        Screens.enterPassword("alice123");
        // the first check offers a gesture lock; "later" goes on
        Screens.waitFor(() -> Screens.find(Screens.dialog(), TextView.class, "以后再说") != null);
        Screens.dialog().findViewById(R.id.control_alarmdialog_cancel).performClick();
        Intent bank = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelfService_BankCard.class.getName(), bank.getComponent().getClassName());
        assertEquals("13800000001", bank.getStringExtra("mobile"));
        assertEquals("6222000011112222", bank.getStringExtra("bankNo"));
        assertEquals("李爱", bank.getStringExtra("truename"));
        Screens.start(SelfService_BankCard.class, bank);

        CaiboApp.getInstance().logout();
        Screens.login("bob", "bob12345");
        SelfServiceActivity unverified = Screens.start(SelfServiceActivity.class, null);
        assertFalse(unverified.findViewById(R.id.selfservice_2).isEnabled());
    }

    @Test
    public void theTipShowsOnceTheUserHasWrittenToTheService() throws Exception {
        Screens.login("wang", "wang1234");
        SelfServiceActivity screen = Screens.start(SelfServiceActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(R.id.selfservice_tishi).getVisibility());
        // a note to the service account, as the self-service forms send it
        RequestSender.getInstance().sendTextSextet("965912", "更换银行卡", new ResultHandler(), "", "", "", "");
        Screens.settle();
        SelfServiceActivity again = Screens.start(SelfServiceActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.selfservice_tishi).getVisibility());
    }
}
