/*
 * Shows a dialog with two optional time lines, OK and Cancel buttons, and a FAQ image button, and
 * a touch outside it does not close it. The constructor inflates the layout through BaseDialog,
 * binds the views and hides each time line whose string is empty. OK and Cancel report 0 and -1 to
 * the DialogCallback, and the dialog closes only if the callback returns true. The FAQ button
 * opens the help screen and leaves the dialog showing.
 */
package com.zentarex.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.FAQHelpActivity;
import com.zentarex.common.util.StringUtils;

/**
 * 购买成功后的Dialog
 */
public class AfterBuyLotteryDialog extends BaseDialog implements View.OnClickListener {

	public AfterBuyLotteryDialog(Context context, DialogCallback callback,
			String opentime, String backtime) {
		super(context);
		setCanceledOnTouchOutside(false);
		setContentLayout(R.layout.control_afterbuylotterydialog);
		// setContentView must run before initViews, because findViewById looks up ids in the view
		// installed here.
		setContentView(getContentView());
		// The fields are assigned before initViews, which reads openTime and backTime to fill the
		// two text views.
		this.callback = callback;
		this.openTime = opentime;
		this.backTime = backtime;
		initViews();
		if (StringUtils.isEmpty((Object) opentime))
			opentimeView.setVisibility(View.GONE);
		else
			opentimeView.setVisibility(View.VISIBLE);
		if (StringUtils.isEmpty((Object) backtime))
			backtimeView.setVisibility(View.GONE);
		else
			backtimeView.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		okButton = (Button) findViewById(R.id.control_alarmdialog_ok);
		cancelButton = (Button) findViewById(R.id.control_alarmdialog_cancel);
		opentimeView = (TextView) findViewById(R.id.afterbuylottery_tv_opentime);
		backtimeView = (TextView) findViewById(R.id.afterbuylottery_tv_backtime);
		faqButton = (ImageButton) findViewById(R.id.afterbuylottery_imgbtn_faq);
		backtimeView.setText(backTime);
		opentimeView.setText(openTime);
		opentimeView.setVisibility(StringUtils.isEmpty((Object) openTime) ? View.GONE
				: View.VISIBLE);
		backtimeView.setVisibility(!StringUtils.isEmpty((Object) backTime) ? View.VISIBLE
				: View.GONE);
		
		faqButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * FAQ 按钮 OK 按钮 Cancel 按钮
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(okButton)) {
			// A false return from the callback keeps the dialog open, so the caller can refuse the
			// choice.
			if (callback.onButtonClick(0)) {
				dismiss();
			}
		} else if (v.equals(cancelButton)) {
			if (callback.onButtonClick(-1)) {
				dismiss();
			}
		}else if (v.equals(faqButton)) {
			// Opens the FAQ screen with argument 0 while the dialog stays on screen.
			Intent intent = FAQHelpActivity.createIntent(context, 0);
			context.startActivity(intent);
			
		}
	}

	private Button okButton;
	private Button cancelButton;
	private DialogCallback callback;
	TextView opentimeView;
	TextView backtimeView;
	String openTime;
	String backTime;
	ImageButton faqButton;

	@Override
	public void show() {
		super.show();
	}

}
