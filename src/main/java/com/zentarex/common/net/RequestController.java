package com.zentarex.common.net;

/**
 * The request queue as a screen that only cancels its requests sees it ({@link RequestManager}
 * is the one).
 */
public interface RequestController {

	void cancel(short requestId);
}
