/*
 * Shows a tip text and an image chosen by a level, with one close button. The level is reduced
 * modulo 9 and mapped to one of three images, and an empty tip hides the text view.
 */
package com.zentarex.control;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.v1.guess.R;
import com.zentarex.common.util.StringUtils;

/**
 * 防止沉迷的Dialog
 */
public class AntiAddictionDialog extends BaseDialog implements View.OnClickListener {

	public AntiAddictionDialog(Context context, String antiAddictionTip, byte addictionLevel) {
		super(context);
		setCanceledOnTouchOutside(false);
		setContentLayout(R.layout.control_antiaddictiondialog);
		setContentView(getContentView());
		tipText = antiAddictionTip;
		// Java's remainder keeps the sign, so a negative level stays negative, matches none of the
		// branches below and leaves the layout's own image.
		level = (byte) (addictionLevel%9);
		initViews();
		if (StringUtils.isEmpty((Object) antiAddictionTip))
			tipInfoView.setVisibility(View.GONE);
		else
			tipInfoView.setVisibility(View.VISIBLE);
		// Example: level 10 becomes 1 and gets the 123 image, 5 gets the 456 image, and 9 becomes
		// 0 and gets the 789 image.
		if(level>0&&level<4){
			tipPicView.setBackgroundResource(R.drawable.antiaddcition123);
		}else if(level>=4&&level<7){
			tipPicView.setBackgroundResource(R.drawable.antiaddcition456);
		}else if((level>=7&&level<9)||level==0){
			tipPicView.setBackgroundResource(R.drawable.antiaddcition789);
		}	
		
	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.antiaddcition_closebtn);
		tipInfoView = (TextView) findViewById(R.id.antiaddcition_tipinfo);
		tipInfoView.setText(tipText);
		tipInfoView.setVisibility(StringUtils.isEmpty((Object) tipText) ? View.GONE
				: View.VISIBLE);
		tipPicView = (ImageView) findViewById(R.id.antiaddcition_tippic);
		closeButton.setOnClickListener(this);
	}

	/**
	 * CloseButton
	 */
	@Override
	public void onClick(View v) {
		if (v.equals(closeButton)) {			
			dismiss();								
		} 
	}

	private Button closeButton;
	String tipText;
	TextView tipInfoView;
	ImageView tipPicView;
	byte level;

	@Override
	public void show() {	
		super.show();
	}

}
