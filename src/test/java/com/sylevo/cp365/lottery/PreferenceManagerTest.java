package com.sylevo.cp365.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.sylevo.cp365.caibodata.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account store behind CaiboApp.getCurrentAccount: login saves the account, the login
 * follow-up updates its flags, logout deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceManagerTest {

    static Account account(String id, String nick) {
        Account account = new Account();
        account.userId = id;
        account.userName = "u" + id;
        account.nickName = nick;
        account.isBindMobile = "1";
        return account;
    }

    @Test
    public void savedAccountIsReadBackUpdatedAndDeleted() {
        PreferenceManager store = new PreferenceManager(RuntimeEnvironment.application);
        store.saveAccount(account("7", "first"));
        // a second login of the same user replaces the row
        store.saveAccount(account("7", "second"));

        Account read = store.getAccount("7");
        assertEquals("second", read.nickName);
        assertEquals("u7", read.userName);
        assertTrue(read.isBindMobile());

        ContentValues values = new ContentValues();
        values.put("authentication", "0");
        values.put("mid_image", "http://img/7.png");
        store.updateAccount("7", values);
        read = store.getAccount("7");
        assertTrue(read.isAuthentication());
        assertEquals("http://img/7.png", read.mid_image);

        store.deleteAccount("7");
        assertNull(store.getAccount("7"));
    }

    @Test
    public void noStoredAccountGivesNull() {
        PreferenceManager store = new PreferenceManager(RuntimeEnvironment.application);
        // what CaiboApp.hasCurrentAccount relies on when "current_account" is unset
        assertNull(store.getAccount(null));
        assertNull(store.getAccount(""));
        assertNull(store.getAccount("unknown"));
        // a nick name the server leaves out is stored as empty, not refused
        store.saveAccount(account("8", null));
        assertEquals("", store.getAccount("8").nickName);
    }
}
