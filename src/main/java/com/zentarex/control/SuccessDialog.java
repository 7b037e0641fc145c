package com.zentarex.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;

/**
 * 提交成功对话框: a short notice that a submission went through. The screen that shows it closes
 * it (and itself) after a while, or the user cancels it.
 */
public class SuccessDialog extends BaseDialog {

	public SuccessDialog(Context context) {
		this(context, R.style.noTitleDialog);
	}

	public SuccessDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout panel = DialogViews.panel(context);
		TextView text = DialogViews.title(context, "提交成功");
		text.setGravity(Gravity.CENTER);
		panel.addView(text);
		setContentView(panel);
	}
}
