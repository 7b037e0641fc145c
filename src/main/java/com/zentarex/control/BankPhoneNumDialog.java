/*
 * Shows a fixed layout whose only wired control is a cancel button that dismisses it. No callback
 * is involved, so the caller is not told how the dialog closed.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.v1.guess.R;

/**
 * 用于展示银行客服热线
 */
public class BankPhoneNumDialog extends BaseDialog implements View.OnClickListener {
	public BankPhoneNumDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
		setContentLayout(R.layout.control_bankphonenumdialog);
		setContentView(getContentView());	
		initViews();
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.control_alarmdialog_cancel);	
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {		
		if (v.equals(cancelButton)) {			
				dismiss();		
		}
	}

	private Button cancelButton;

	@Override
	public void show() {	
		super.show();
	
	}

}
