package com.valrovo.expert.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valrovo.expert.data.ExpertAccount;
import com.valrovo.expert.event.LoginStatusEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The logged-in user's expert account, kept as JSON in the "expert_account" preferences so it
 * outlives the process. One instance per process; reads come from memory after the first load.
 */
public class ExpertAccountStore {
    private static final String PREFS_NAME = "expert_account";
    private static final String KEY_ACCOUNT = "account";
    private static ExpertAccountStore sInstance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private ExpertAccount account;

    private ExpertAccountStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = preferences.getString(KEY_ACCOUNT, null);
        if (!TextUtils.isEmpty(json)) {
            account = gson.fromJson(json, ExpertAccount.class);
        }
    }

    public static synchronized ExpertAccountStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExpertAccountStore(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Null while no account is saved.
     */
    public synchronized ExpertAccount getAccount() {
        return account;
    }

    public synchronized boolean hasAccount() {
        return account != null;
    }

    /**
     * Replaces the stored account; a null account clears it.
     */
    public synchronized void saveAccount(ExpertAccount account) {
        if (account == null) {
            clearAccount();
            return;
        }
        this.account = account;
        preferences.edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply();
    }

    /**
     * Called on logout; the screens showing the account redraw on the LoginStatusEvent.
     */
    public void clearAccount() {
        synchronized (this) {
            account = null;
            preferences.edit().remove(KEY_ACCOUNT).apply();
        }
        EventBus.getDefault().post(new LoginStatusEvent());
    }
}
