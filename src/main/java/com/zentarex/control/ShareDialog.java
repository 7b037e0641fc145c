/*
 * Shows a bottom sheet of three share entries and a cancel button, all handled by the dialog's own
 * onClick. Each entry button carries an R id as its view id. onClick passes that id to the
 * callback and then dismisses, so the caller tells the entries apart by id.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.v1.guess.R;

/**
 * 分享选择: Sina Weibo, Tencent Weibo or WeChat. The chosen entry's view id goes to the callback,
 * then the dialog closes.
 */
public class ShareDialog extends BaseDialog implements View.OnClickListener {

	private final DialogCallback callback;

	public ShareDialog(Context context, DialogCallback callback, String title) {
		super(context);
		this.callback = callback;
		LinearLayout panel = DialogViews.panel(context);
		panel.addView(DialogViews.title(context, title));
		addEntry(panel, R.id.control_threelandingdialog_share_sina, "新浪微博");
		addEntry(panel, R.id.control_threelandingdialog_share_qq_weibo, "腾讯微博");
		addEntry(panel, R.id.control_threelandingdialog_share_qq_weixin, "微信");
		// The cancel button gets no id, so onClick sees View.NO_ID, skips the callback and only
		// dismisses.
		panel.addView(DialogViews.button(context, "取消", this));
		setContentView(panel);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void addEntry(LinearLayout panel, int id, String label) {
		Button button = DialogViews.button(getContext(), label, this);
		button.setId(id);
		panel.addView(button);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != View.NO_ID) {
			// The callback's return value is not read here.
			callback.onButtonClick(v.getId());
		}
		dismiss();
	}
}
