/*
 * Gives the manager an executor that only records requests, so ids, cancelling and finishing are
 * checked without any network.
 */
package com.zentarex.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The queue every RequestSender call goes through. */
public class RequestManagerTest {

    /**
     * A subclass with no behaviour of its own, so only BaseRequest's handling is exercised.
     */
    static class Request extends BaseRequest {
        Request(RequestManager manager) {
            super(manager);
        }
    }

    @Test
    public void cancelledRequestIsNotFinished() {
        RequestManager manager = new RequestManager();
        final List<BaseRequest> sent = new ArrayList<>();
        manager.setExecutor(new RequestManager.Executor() {
            @Override
            public void execute(BaseRequest request) {
                sent.add(request);
            }
        });
        Request first = new Request(manager);
        Request second = new Request(manager);
        manager.addRequest(first);
        manager.addRequest(second);
        // addRequest hands each request to the executor at once.
        assertEquals(2, sent.size());
        // Ids are given out in sequence, one apart.
        assertEquals(first.getRequestId() + 1, second.getRequestId());

        manager.cancelRequest(second.getRequestId());
        // finish gives true only once for a live request: a cancelled request and one already
        // finished both give false.
        assertTrue(manager.finish(first));
        assertFalse(manager.finish(second));
        assertFalse(manager.finish(first));
    }
}
