package com.zentarex.control;

import android.app.Activity;
import android.content.Context;

/**
 * The picture picker of the change-info screen ({@link PhotoPickerDialog}).
 */
public class PhotoPickDialog extends PhotoPickerDialog {

	public PhotoPickDialog(Context context, int theme, Activity host, int slot) {
		super(context, theme, host, slot);
	}
}
