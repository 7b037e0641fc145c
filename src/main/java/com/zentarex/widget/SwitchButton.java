/*
 * Provides a check box whose background image follows its checked state, switching between the
 * open and closed switch drawables each time setChecked runs.
 */
package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.v1.guess.R;

public class SwitchButton extends CheckBox {

	@Override
	public void setChecked(boolean checked) {
		
		super.setChecked(checked);
		// Both branches replace the background, so it matches the state just passed in.
		if (checked) {
			setBackgroundResource(R.drawable.control_btn_switch_open);
		}else{
			
			setBackgroundResource(R.drawable.control_btn_switch_close);
		}
	}

	protected SwitchButton() {
		super(null);
	}

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


}
