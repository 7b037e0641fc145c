/*
 * Wraps a user id, issue, lottery id and two integers into a RecordQuery, keeping that order.
 */
package com.sylevo.caibo.request;

import com.sylevo.caibo.params.RecordQuery;

/**
 * Builds the queries sent through RequestSender.sendBetRecord.
 */
public class RequestFactory {

    public static RecordQuery create(String userId, String issue, String lotteryId, int first, int second) {
        return new RecordQuery(userId, issue, lotteryId, first, second);
    }
}
