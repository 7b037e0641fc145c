/*
 * Builds a message dialog with a title, a body, an optional smaller note and one or two buttons.
 * The constructor stores the title and message and binds the views. Texts, title size and button
 * labels reach the views only in show(), so every setter must be called before showing. Style 1
 * shows both buttons; any other style hides Cancel and its divider and gives OK the single
 * bottom-button background. Button clicks go to the DialogCallback as 0 or -1 and close the dialog
 * only when it returns true.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.v1.guess.R;
import com.zentarex.common.util.StringUtils;

/**
 * 用于通知或警告用户的对话框
 * */
public class AlarmDialog extends BaseDialog implements View.OnClickListener {

	public AlarmDialog(Context context, int style, DialogCallback callback,
			String title, String message) {
		super(context);
		setCanceledOnTouchOutside(false);
		setContentLayout(R.layout.control_alarmdialog);
		setContentView(getContentView());
		this.callback = callback;
		setTitle(title);
		setMessage(message);
		this.style = style;
		initViews(this.style);
	}

	/**
	 * Uses the two-button style with an empty title and message, which callers then fill with the
	 * setters before show().
	 */
	public AlarmDialog(Context context, DialogCallback callback) {
		this(context, 1, callback, "", "");
	}

	private void initViews(int style) {
		titleLine = findViewById(R.id.title_line);
		titleLayout = (LinearLayout) findViewById(R.id.title_ll);
		okButton = (Button) findViewById(R.id.control_alarmdialog_ok);
		cancelButton = (Button) findViewById(R.id.control_alarmdialog_cancel);
		divider = (TextView) findViewById(R.id.xbp_view_line);
		scrollView = (ScrollView) findViewById(R.id.control_alarmdialog_scrollview);
		// Example: style 2 leaves only OK, drawn with the full-width bottom background.
		if (style == 1) {
			showView(cancelButton);
		} else {
			hideView(cancelButton);
			hideView(divider);
			okButton.setBackgroundResource(R.drawable.newdialog_bottombtn_bg);
		}
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.control_alarmdialog_title);
		messageView = (TextView) findViewById(R.id.control_alarmdialog_message);
		messageLayout = (LinearLayout) findViewById(R.id.control_alarmdialog_lin);
		contentLayout = (LinearLayout) findViewById(R.id.control_content_ll);
		smallMessageView = (TextView) findViewById(R.id.control_alarmdialog_smallmessage);
	}

	public String getSmallMessage() {
		return smallMessage;
	}

	public void setSmallMessage(String smallMessage) {
		this.smallMessage = smallMessage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void enableFlag() {
		flagEnabled = true;
	}

	public void setOkText(String okText) {
		this.okText = okText;
	}

	public String getOkText() {
		return okText;
	}

	public void setCancelText(String ncancelText) {
		this.cancelText = ncancelText;
	}

	public String getCancelText() {
		return cancelText;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(okButton)) {
			if (callback.onButtonClick(0)) {
				dismiss();
			}
		} else if (v.equals(cancelButton)) {
			if (callback.onButtonClick(-1)) {
				// Cancel reports -1, the same value as BaseDialog.RESULT_CANCEL.
				dismiss();
			}
		}
	}

	private Button okButton;
	private Button cancelButton;
	private DialogCallback callback;
	public TextView titleView;
	public TextView messageView;
	public TextView smallMessageView;
	public LinearLayout messageLayout;
	public LinearLayout contentLayout;
	private String title;
	private String message;
	private String smallMessage;
	private View titleLine;
	private LinearLayout titleLayout;
	private String okText;
	private String cancelText;
	private int style = 1;
	private boolean flagEnabled = false;
	private ScrollView scrollView;
	private TextView divider;

	@Override
	public void show() {
		super.show();
		// Titles of 4 or 5 characters get 10sp text, and all others, including a null title, get
		// 16sp.
		if (getTitle() != null && getTitle().length() > 3
				&& getTitle().length() < 6) {
			titleView.setTextSize(10f);
		} else {
			titleView.setTextSize(16f);
		}

		titleView.setText(getTitle());
		// Only the exact empty string hides the title row and its line, so a null title leaves
		// them visible.
		if ("".equals(getTitle())) {
			titleLayout.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
		}

		messageView.setText(getMessage());
		if (!StringUtils.isEmpty((Object) getSmallMessage())) {
			smallMessageView.setText(getSmallMessage());
			smallMessageView.setVisibility(View.VISIBLE);
		} else
			smallMessageView.setVisibility(View.GONE);

		// An empty or null label leaves the button text from the layout in place; the same holds
		// for Cancel below.
		if (!StringUtils.isEmpty((Object) getOkText()))
			okButton.setText(getOkText());

		if (!StringUtils.isEmpty((Object) getCancelText()))
			cancelButton.setText(getCancelText());

	}
}
