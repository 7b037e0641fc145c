/*
 * A CheckBox whose background swaps between two drawables as it is checked or unchecked, and whose
 * text turns grey when it is disabled.
 */
package com.zentarex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.v1.guess.R;

public class MyCheckBox extends CheckBox {

	public MyCheckBox(Context context) {
		super(context);
	}

	public MyCheckBox(Context context, AttributeSet attrs){
		super(context, attrs);
		// Centring is applied only when the view is built from XML attributes.
		setGravity(Gravity.CENTER);
	}

	@Override
	public void setChecked(boolean t) {
		super.setChecked(t);
		if (t) {
			setBackgroundResource(R.drawable.control_mycheckbox_pressed);
		} else {
			setBackgroundResource(R.drawable.control_mycheckbox_normal);
		}
	}

	@Override
	public void setEnabled(boolean t) {
		super.setEnabled(t);
		if (!t) {
			// Enabling the box again does not change the text colour back.
			this.setTextColor(getResources().getColor(R.color.BBBhuise));
		}
	}
}
