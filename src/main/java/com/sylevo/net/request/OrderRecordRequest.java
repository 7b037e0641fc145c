package com.sylevo.net.request;

import com.sylevo.net.response.BetRecordResult;
import com.sylevo.net.core.RequestTask;

/**
 * A page of a user's bet records (1570).
 */
public class OrderRecordRequest extends RequestTask {

    public OrderRecordRequest(Object... params) {
        super(1570, BetRecordResult.class, params);
    }
}
