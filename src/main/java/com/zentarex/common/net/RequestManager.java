package com.zentarex.common.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求管理: hands out request ids, keeps the requests that are under way and passes each new one
 * to the executor that sends it. A cancelled request is dropped, and its callback is not called.
 */
public class RequestManager implements ConnectionManager, RequestController {

	/** Sends a request and reports its result to the request's callback. */
	public interface Executor {
		void execute(BaseRequest request);
	}

	private final Map<Short, BaseRequest> pending = new HashMap<Short, BaseRequest>();
	private Executor executor;
	private short lastId;

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	/** Ids run from 1 to Short.MAX_VALUE and then start again at 1. */
	public synchronized short nextRequestId() {
		lastId = lastId == Short.MAX_VALUE ? 1 : (short) (lastId + 1);
		return lastId;
	}

	public void addRequest(BaseRequest request) {
		synchronized (this) {
			pending.put(request.getRequestId(), request);
		}
		executor.execute(request);
	}

	/** Called by the executor once a request is answered; false when it was cancelled meanwhile. */
	public synchronized boolean finish(BaseRequest request) {
		return pending.remove(request.getRequestId()) != null && !request.isCancelled();
	}

	@Override
	public synchronized void cancel(short requestId) {
		BaseRequest request = pending.remove(requestId);
		if (request != null) {
			request.cancel();
		}
	}

	@Override
	public void cancelRequest(short requestId) {
		cancel(requestId);
	}
}
