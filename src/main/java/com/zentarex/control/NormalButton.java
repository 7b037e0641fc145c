/*
 * A CheckBox used as a toggle button whose background switches between pressed and normal
 * drawables whenever setChecked runs. Taps also pass through setChecked, because CompoundButton
 * toggles that way.
 */
package com.zentarex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.v1.guess.R;

public class NormalButton extends CheckBox {

	@Override
	public void setChecked(boolean isChecked) {
		super.setChecked(isChecked);
		if (isChecked) {
			setBackgroundResource(R.drawable.control_pressed_button);
		} else {
			setBackgroundResource(R.drawable.control_normal_button);
		}
	}

	protected NormalButton() {
		super(null);
	}

	public NormalButton(Context context) {
		super(context);
	}

	public NormalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
