package com.sylevo.net.request;

import com.sylevo.net.result.RechargeResult;
import com.sylevo.net.core.RequestTask;

/**
 * A recharge with a bonus card (1118).
 */
public class RechargeRequest extends RequestTask {

    public RechargeRequest(Object... params) {
        super(1118, RechargeResult.class, params);
    }
}
