/*
 * Request 1539, sent with the caller's parameters, whose reply is read as a BetResult.
 */
package com.sylevo.business.request;

import com.sylevo.lottery.model.BetResult;
import com.sylevo.net.core.RequestTask;

/**
 * Starting a group buy (1539).
 */
public class BetRequest extends RequestTask {

    public BetRequest(Object... params) {
        super(1539, BetResult.class, params);
    }
}
