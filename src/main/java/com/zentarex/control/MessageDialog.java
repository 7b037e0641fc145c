package com.zentarex.control;

import android.content.Context;

/**
 * A notice with a single OK button ({@link AlarmDialog} style 2).
 */
public class MessageDialog extends AlarmDialog {

	public MessageDialog(Context context, DialogCallback callback, String title, String message) {
		super(context, 2, callback, title, message);
	}
}
