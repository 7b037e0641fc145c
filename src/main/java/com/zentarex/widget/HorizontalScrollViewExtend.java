/*
 * Horizontal scroller that records whether it rests at its left or right scroll limit and copies
 * each scroll position onto any linked scroll views.
 */
package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.v1.guess.R;

import java.util.ArrayList;

public class HorizontalScrollViewExtend extends HorizontalScrollView{

	public boolean inRight = false;

	public boolean inLeft = false;

	ArrayList<HorizontalScrollView> linkedScrollViews;

	public HorizontalScrollViewExtend(Context context) {
		super(context);

	}

	public HorizontalScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollViewExtend(Context context, AttributeSet attrs, int defAttr){
		super(context, attrs, defAttr);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// The right limit is a dimension resource plus how far the first child overhangs this
		// view; only an exact match sets inRight. A child at index 0 is required.
		int rightScrollX = getResources().getDimensionPixelSize(R.dimen.mission_item_issuebg_width) + (getChildAt(0).getMeasuredWidth() - getMeasuredWidth());

		if (getScrollX() == 0) {
			inLeft = true;
			inRight =false;
		}else if (getScrollX() == rightScrollX) {
			inLeft = false;
			inRight =true;
		}else {
			inLeft = false;
			inRight =false;
		}

		// 联动其他scrollview
		if (linkedScrollViews != null) {
			// Each linked view is moved to the same x and y, so their contents scroll together.
			for (HorizontalScrollView horizontalScrollViewExtend : linkedScrollViews) {
				horizontalScrollViewExtend.scrollTo(l, t);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	
		return super.onTouchEvent(ev);
	}

}
