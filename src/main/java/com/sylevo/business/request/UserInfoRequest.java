package com.sylevo.business.request;

import com.sylevo.business.response.BalanceResult;
import com.sylevo.net.core.RequestTask;

/**
 * The account balance before a group buy (1567).
 */
public class UserInfoRequest extends RequestTask {

    public UserInfoRequest(Object... params) {
        super(1567, BalanceResult.class, params);
    }
}
