package com.sylevo.caibo.params;

import com.zentarex.common.net.ResultCallback;

/**
 * What to fetch of a lottery's missing-number records: user, issue, lottery and the two numbers
 * of the query, with the callback that gets the reply (null drops it).
 */
public class RecordQuery {

    public final String userId;
    public final String issue;
    public final String lotteryId;
    public final int first;
    public final int second;
    private ResultCallback callback;

    public RecordQuery(String userId, String issue, String lotteryId, int first, int second) {
        this.userId = userId;
        this.issue = issue;
        this.lotteryId = lotteryId;
        this.first = first;
        this.second = second;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
