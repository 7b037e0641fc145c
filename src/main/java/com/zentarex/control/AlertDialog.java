package com.zentarex.control;

import android.content.Context;

/**
 * The confirm dialog of the settings screen ({@link AlarmDialog}).
 */
public class AlertDialog extends AlarmDialog {

	public AlertDialog(Context context, int style, DialogCallback callback, String title, String message) {
		super(context, style, callback, title, message);
	}
}
