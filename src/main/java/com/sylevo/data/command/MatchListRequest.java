/*
 * A request task with code 1639 whose reply is read as MatchListResponse; its params are passed on
 * as given.
 */
package com.sylevo.data.command;

import com.sylevo.data.response.MatchListResponse;
import com.sylevo.net.core.RequestTask;

/**
 * The matches of a PK issue (1639).
 */
public class MatchListRequest extends RequestTask {

    public MatchListRequest(Object... params) {
        super(1639, MatchListResponse.class, params);
    }
}
