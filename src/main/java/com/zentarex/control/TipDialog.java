package com.zentarex.control;

import android.content.Context;

/**
 * 提示对话框 ({@link AlarmDialog}): style 1 has OK and Cancel, any other style OK alone.
 */
public class TipDialog extends AlarmDialog {

	public TipDialog(Context context, int style, DialogCallback callback, String title, String message) {
		super(context, style, callback, title, message);
	}

	public void setPositiveButtonText(String text) {
		setOkText(text);
	}

	public void setNegativeButtonText(String text) {
		setCancelText(text);
	}
}
