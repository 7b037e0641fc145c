package com.zentarex.common.net;

/**
 * The request queue as the self-service screens see it ({@link RequestManager} is the one).
 */
public interface ConnectionManager {

	void cancelRequest(short requestId);
}
