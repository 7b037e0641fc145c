package com.zentarex.control;

import android.content.Context;

/**
 * The self-service success notice under the name the change-info screen uses ({@link SuccessDialog}).
 */
public class ResultDialog extends SuccessDialog {

	public ResultDialog(Context context, int theme) {
		super(context, theme);
	}
}
