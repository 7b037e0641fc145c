package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky-header scroll view of the forecast pages ({@link com.sylevo.horse.StickyScrollView}),
 * which also tells a listener each scroll change.
 */
public class StickyScrollView extends com.sylevo.horse.StickyScrollView {

	private ScrollChangedListener scrollChanged;

	public StickyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollChanged(ScrollChangedListener listener) {
		this.scrollChanged = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChanged != null) {
			scrollChanged.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
