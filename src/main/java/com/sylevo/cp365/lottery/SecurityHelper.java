package com.sylevo.cp365.lottery;

import com.sylevo.caibo.CaiboApp;

/**
 * Drops the session state when the user has to log in again for security reasons.
 */
public class SecurityHelper {

    public static void clearState() {
        CaiboApp app = CaiboApp.getInstance();
        if (app != null) {
            app.setSessionId(null);
            app.setLoggedIn(false);
        }
    }
}
