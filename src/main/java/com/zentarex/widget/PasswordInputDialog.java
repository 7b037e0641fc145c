/*
 * Builds the dialog's views in code: the message, a masked text field and two equal-width buttons.
 * Each button closes the dialog and then calls the callback, OK with the typed text and Cancel
 * with no value, so the caller tells them apart by the first argument.
 */
package com.zentarex.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.zentarex.control.DialogCallback;

/**
 * 输入登录密码: the message, a password field, OK and Cancel. OK reports (11, password), Cancel
 * (12); either closes the dialog.
 */
public class PasswordInputDialog extends android.app.Dialog {

	/**
	 * Both codes are what the callback receives as its first argument.
	 */
	public static final int RESULT_PASSWORD = 11;
	public static final int RESULT_CANCEL = 12;

	public PasswordInputDialog(Context context, final DialogCallback callback, String message) {
		super(context, R.style.noTitleDialog);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(pad, pad, pad, pad);
		panel.setBackgroundColor(0xffffffff);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		panel.addView(messageView);
		final EditText passwordEdit = new EditText(context);
		// The password variation hides the typed characters.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEdit.setHint("请输入登录密码");
		panel.addView(passwordEdit);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing first lets the callback show another dialog or screen straight away.
				dismiss();
				// The text is passed as typed, untrimmed, and may be empty; checking it is left to
				// the callback.
				callback.onButtonClick(RESULT_PASSWORD, passwordEdit.getText().toString());
			}
		});
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Cancel reports only its code, with no text.
				callback.onButtonClick(RESULT_CANCEL);
			}
		});
		LinearLayout buttons = new LinearLayout(context);
		// Weight 1 on a zero width for both buttons splits the row in two equal halves.
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		panel.addView(buttons);
		setContentView(panel);
	}
}
