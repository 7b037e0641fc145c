/*
 * Builds requests that name another account. Each builder hands the connection, the code the
 * caller chooses and the ids to BaseProtocol in that order.
 */
package com.sylevo.caibo.request;

import com.sylevo.net.base.BaseProtocol;
import com.zentarex.common.net.RequestManager;

/**
 * Requests about another user, sent on behalf of the current one.
 */
public class AccountRequest extends BaseProtocol {

    AccountRequest(RequestManager connection, int code, Object... params) {
        super(connection, code, params);
    }

    /**
     * Carries only the other account's id. createForUser puts the current user's id in front of
     * it, so the two requests differ by one leading parameter.
     */
    public static AccountRequest createText(RequestManager connection, int code, String accountId) {
        return new AccountRequest(connection, code, accountId);
    }

    public static AccountRequest createForUser(RequestManager connection, int code, String userId, String accountId) {
        return new AccountRequest(connection, code, userId, accountId);
    }
}
