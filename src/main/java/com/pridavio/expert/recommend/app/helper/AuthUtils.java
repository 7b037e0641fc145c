package com.pridavio.expert.recommend.app.helper;

import android.content.Context;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.caibodata.Account;

/**
 * Real-name state of the logged-in account.
 */
public class AuthUtils {

    /**
     * False when nobody is logged in.
     */
    public static boolean isRealNameVerified(Context context) {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        return account != null && account.isAuthentication();
    }
}
