package com.zentarex.common.net;

/**
 * Receives the outcome of a request queued on a {@link RequestManager}. what is 0 on success
 * (3000 for a failure with a message), command is the reply code, requestId the id that the
 * send returned, and obj the parsed reply.
 */
public interface ResultCallback {

	void onSuccess(int what, int command, int requestId, Object obj);

	void onFailure(int what, int command, int requestId, Object obj);
}
