package com.zentarex.control;

import android.app.Activity;
import android.content.Context;

/**
 * The picture picker of the unbind-mobile screen ({@link PhotoPickerDialog}).
 */
public class PhotoDialog extends PhotoPickerDialog {

	public PhotoDialog(Context context, int theme, Activity host, int slot) {
		super(context, theme, host, slot);
	}
}
