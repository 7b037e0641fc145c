package com.sylevo.caibo.params;

import com.zentarex.common.net.ResultCallback;

/**
 * One bet to fetch the detail of, with the callback that gets the reply.
 */
public class DetailQuery {

    public final String userId;
    public final String betId;
    private final ResultCallback callback;

    public DetailQuery(String userId, String betId, ResultCallback callback) {
        this.userId = userId;
        this.betId = betId;
        this.callback = callback;
    }

    public ResultCallback getCallback() {
        return callback;
    }
}
