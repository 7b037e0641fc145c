package com.zentarex.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部操作菜单: a title, one button per entry and a cancel button, at the bottom of the screen.
 * A tap on entry i reports (4, i) to the callback, cancel reports (5, 0); the screen closes the
 * sheet itself.
 */
public class ActionSheet extends BaseDialog {

	public static final int ACTION_ITEM = 4;
	public static final int ACTION_CANCEL = 5;

	private final TextView titleView;

	public ActionSheet(Context context, ActionItemList items, final DialogCallback callback) {
		super(context);
		LinearLayout panel = DialogViews.panel(context);
		titleView = DialogViews.title(context, "");
		titleView.setVisibility(View.GONE);
		panel.addView(titleView);
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			panel.addView(DialogViews.button(context, items.get(i), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onButtonClick(ACTION_ITEM, index);
				}
			}));
		}
		Button cancel = DialogViews.button(context, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onButtonClick(ACTION_CANCEL, 0);
			}
		});
		panel.addView(cancel);
		setContentView(panel);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setSheetTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}
}
