/*
 * Saves an ExpertAccount through ExpertAccountStore, then reads the raw preferences
 * "expert_account" under key "account" as Gson JSON to check what was stored. It then clears the
 * account while this test object is registered on the default EventBus, expecting exactly one
 * LoginStatusEvent and the key removed. The store's singleton is reset before and after the test,
 * so neither this test nor another reads preferences through an application that is no longer
 * current.
 */
package com.valrovo.expert.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.event.LoginStatusEvent;

import com.valrovo.expert.ExpertSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The stored expert account is the 神单 screens' login state: it is kept in preferences, and a logout clears it and tells the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpertAccountStoreTest {
    /**
     * This is filled by onEvent while the test is registered and is checked for exactly one event
     * after clearAccount.
     */
    private final List<LoginStatusEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        events.add(event);
    }

    @Before
    @After
    public void forgetStore() throws Exception {
        // the store is one per process: an earlier test's one reads that test's preferences
        ExpertSession.reset();
    }

    @Test
    public void savedAccountIsKeptUntilLogout() {
        Context context = RuntimeEnvironment.application;
        ExpertAccountStore store = ExpertAccountStore.getInstance(context);
        ExpertAccount account = new ExpertAccount();
        account.expertsName = "zhang";
        account.expertsStatus = "1";
        store.saveAccount(account);

        assertTrue(store.hasAccount());
        // Reading the preferences directly checks what was written, not the store's own view of
        // it.
        String json = context.getSharedPreferences("expert_account", Context.MODE_PRIVATE).getString("account", null);
        assertEquals("1", new Gson().fromJson(json, ExpertAccount.class).expertsStatus);

        // Registration covers only clearAccount, so only events it posts are counted;
        // unregistering in finally keeps a failure from leaving this object subscribed.
        EventBus.getDefault().register(this);
        try {
            store.clearAccount();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(store.hasAccount());
        assertNull(store.getAccount());
        assertEquals(1, events.size());
        // After the logout, the stored key must be gone, not just emptied.
        assertNull(context.getSharedPreferences("expert_account", Context.MODE_PRIVATE).getString("account", null));
    }
}
