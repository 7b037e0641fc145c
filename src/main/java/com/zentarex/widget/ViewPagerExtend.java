package com.zentarex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off with canScroll (e.g. while a page's own
 * horizontal scroller is in the middle of its content).
 */
public class ViewPagerExtend extends ViewPager {

	public boolean canScroll = true;

	public ViewPagerExtend(Context context) {
		super(context);
	}

	public ViewPagerExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canScroll && super.onInterceptTouchEvent(ev);
	}
}
