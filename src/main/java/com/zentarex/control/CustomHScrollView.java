package com.zentarex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller of the number rows (used from layouts).
 */
public class CustomHScrollView extends HorizontalScrollView {

	public CustomHScrollView(Context context) {
		super(context);
	}

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
