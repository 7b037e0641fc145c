package com.sylevo.core.session;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.core.result.ResultPayload;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.net.core.RequestTask;
import com.zentarex.common.net.ResultCallback;

/**
 * Keeps the server session of the logged-in account: a new session id is asked for (1560, with the
 * user id) and stored in CaiboApp.
 */
public class SessionManager {

    private static final ResultCallback SESSION_CALLBACK = new ResultCallback() {
        @Override
        public void onSuccess(int what, int command, int requestId, Object obj) {
            if (obj instanceof ResultPayload && ((ResultPayload) obj).sessionId != null) {
                CaiboApp.getInstance().setSessionId(((ResultPayload) obj).sessionId);
            }
        }

        @Override
        public void onFailure(int what, int command, int requestId, Object obj) {
        }
    };

    /**
     * Asks for a session when an account is logged in and holds none.
     */
    public static void checkSession() {
        if (CaiboApp.getInstance().getCurrentAccount() != null && CaiboApp.getSessionId().length() == 0) {
            refreshSession();
        }
    }

    /**
     * Does nothing while no account is logged in.
     */
    public static void refreshSession() {
        Account account = CaiboApp.getInstance().getCurrentAccount();
        if (account != null) {
            RequestSender.send(SESSION_CALLBACK, new RequestTask(1560, ResultPayload.class, account.userId));
        }
    }
}
