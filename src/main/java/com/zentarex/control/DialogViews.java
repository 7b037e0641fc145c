/*
 * Builds the views that this package's dialogs put together in code, all sized in dp through one
 * conversion. A dialog starts from panel, adds title or text views and buttons, and may end with
 * buttonRow to lay its buttons side by side.
 */
package com.zentarex.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain views the code-built dialogs of this package are made of: a white rounded panel, a
 * title, a line of text and a button.
 */
class DialogViews {

	static int dp(Context context, int dp) {
		// Scales by the screen density and adds 0.5 before the cast to round to nearest: 16 dp at
		// density 1.5 gives 24.5, which truncates to 24 pixels.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	static LinearLayout panel(Context context) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		int pad = dp(context, 16);
		panel.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(context, 8));
		panel.setBackgroundDrawable(bg);
		panel.setMinimumWidth(dp(context, 280));
		return panel;
	}

	static TextView title(Context context, String text) {
		// A title is an 18 sp text, centred, with a 12 dp gap below it.
		TextView title = text(context, text, 18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 0, 0, dp(context, 12));
		return title;
	}

	static TextView text(Context context, String text, int sizeSp) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(sizeSp);
		view.setTextColor(0xff333333);
		return view;
	}

	static Button button(Context context, String text, View.OnClickListener listener) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/** A row of buttons sharing the width. */
	static LinearLayout buttonRow(Context context, Button... buttons) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, dp(context, 12), 0, 0);
		for (Button b : buttons) {
			// Width 0 with weight 1 splits the row's width equally, so two buttons get half each.
			row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		}
		return row;
	}
}
