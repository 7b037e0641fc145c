package com.zentarex.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentarex.common.callback.ActionListener;

/**
 * 倍数键盘: wires the keys of a number pad to the multiple field. A key labelled with a digit
 * types it, "删除" removes the last digit and "确定" (or "完成") closes the pad through the
 * listener. The first digit after the pad opens replaces the old value; a value is never above
 * max nor below 1.
 */
public class BetInputController implements View.OnClickListener {

	private final TextView valueView;
	private final int max;
	private final ActionListener onDone;
	private boolean fresh;

	public BetInputController(TextView valueView, ViewGroup keypad, int max, ActionListener onDone) {
		this.valueView = valueView;
		this.max = max;
		this.onDone = onDone;
		wire(keypad);
	}

	private void wire(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup) {
				wire((ViewGroup) child);
			} else if (child instanceof TextView) {
				child.setOnClickListener(this);
			}
		}
	}

	/** The pad has just opened: the next digit starts a new value. */
	public void setShowing(boolean showing) {
		fresh = showing;
	}

	public void setEditing(boolean editing) {
		setShowing(editing);
	}

	@Override
	public void onClick(View v) {
		String key = ((TextView) v).getText().toString().trim();
		String value = valueView.getText().toString();
		if (key.length() == 1 && Character.isDigit(key.charAt(0))) {
			valueView.setText(String.valueOf(type(fresh ? "" : value, key.charAt(0))));
			fresh = false;
		} else if (key.equals("删除")) {
			valueView.setText(value.length() > 1 ? value.substring(0, value.length() - 1) : "1");
			fresh = false;
		} else if (key.equals("确定") || key.equals("完成")) {
			onDone.onAction(0, valueView.getText().toString());
		}
	}

	/** The value after typing digit behind value: at least 1, at most max. */
	int type(String value, char digit) {
		long typed = Long.parseLong(value + digit);
		return (int) Math.max(1, Math.min(max, typed));
	}
}
