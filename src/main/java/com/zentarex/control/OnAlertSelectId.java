package com.zentarex.control;

/**
 * A dialog callback whose method is onSelect; the dialogs reach it through onButtonClick.
 */
public interface OnAlertSelectId extends DialogCallback {

	boolean onSelect(int which, Object... args);

	@Override
	default boolean onButtonClick(int which, Object... args) {
		return onSelect(which, args);
	}
}
