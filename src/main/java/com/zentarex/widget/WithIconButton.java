package com.zentarex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A title-bar button that shows a text, an icon, or both (the icon left of the text).
 */
public class WithIconButton extends Button {

	public WithIconButton(Context context) {
		super(context);
	}

	public WithIconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The icon; null removes it. */
	public void setIconDrawable(Drawable icon) {
		setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}

	public void setIconDrawable(int resId) {
		setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
}
