package com.zentarex.widget;

/**
 * A tapped entry of a pop-up menu; args[0] is the entry's text.
 */
public interface PopupItemListener {

	void onItemClick(Object... args);
}
