package com.zentarex.common.callback;

/**
 * A timer's tick: the timer's id and any values it passes.
 */
public interface TimerCallback {

	void onTimer(int timerId, Object... params);
}
