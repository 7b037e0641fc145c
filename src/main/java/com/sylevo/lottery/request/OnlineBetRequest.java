/*
 * Binds code 1423's sibling code 1332 to a BetResult reply; the parameters go out in the order
 * given.
 */
package com.sylevo.lottery.request;

import com.sylevo.lottery.model.BetResult;
import com.sylevo.net.core.RequestTask;

/**
 * A football lottery bet (1332).
 */
public class OnlineBetRequest extends RequestTask {

    public OnlineBetRequest(Object... params) {
        super(1332, BetResult.class, params);
    }
}
