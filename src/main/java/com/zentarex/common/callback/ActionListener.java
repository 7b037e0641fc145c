package com.zentarex.common.callback;

/**
 * 通用的动作回调: an action id and the values that go with it.
 */
public interface ActionListener {

	void onAction(int actionId, Object... params);

	/** The same action under the names the forecast pages call. */
	default void updateHeader(int actionId, Object... params) {
		onAction(actionId, params);
	}

	default void showMatchInfo(int actionId, Object... params) {
		onAction(actionId, params);
	}
}
