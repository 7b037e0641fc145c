package com.sylevo.common.timer;

import android.os.Handler;
import android.os.Looper;

import com.zentarex.common.callback.ActionListener;

/**
 * Calls its listener on the main thread every interval, with the timer's id, until cancelled;
 * the first call comes one interval after start.
 */
public class CountdownTimer {

	private final int timerId;
	private final long intervalMillis;
	private final ActionListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			handler.postDelayed(this, intervalMillis);
			listener.onAction(timerId);
		}
	};

	public CountdownTimer(int timerId, long intervalMillis, ActionListener listener) {
		this.timerId = timerId;
		this.intervalMillis = intervalMillis;
		this.listener = listener;
	}

	public void start() {
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, intervalMillis);
	}

	public void cancel() {
		handler.removeCallbacks(tick);
	}
}
