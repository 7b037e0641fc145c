package com.zentarex.common.net;

/**
 * One request of the numeric-code protocol. It takes its id from the manager it is built for;
 * the callback gets its result unless the request was cancelled first.
 */
public abstract class BaseRequest {

	protected final RequestManager manager;
	private final short requestId;
	private ResultCallback callback;
	private volatile boolean cancelled;

	protected BaseRequest(RequestManager manager) {
		this.manager = manager;
		this.requestId = manager.nextRequestId();
	}

	public short getRequestId() {
		return requestId;
	}

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	public ResultCallback getCallback() {
		return callback;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	void cancel() {
		cancelled = true;
	}
}
