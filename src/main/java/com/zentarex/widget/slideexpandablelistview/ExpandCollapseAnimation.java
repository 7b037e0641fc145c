/*
 * Slides a view by stepping the bottom margin of its LinearLayout params between minus its full
 * height and zero. The constructor measures the view and sets the start margin; each frame then
 * sets the margin for its time and requests layout.
 */
package com.zentarex.widget.slideexpandablelistview;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * Slides a view open (type EXPAND, from hidden) or shut (type COLLAPSE, hidden at the end) by
 * moving its bottom margin. The view's parent must be a LinearLayout.
 */
public class ExpandCollapseAnimation extends Animation {

	public static final int EXPAND = 0;
	public static final int COLLAPSE = 1;

	private final View view;
	private final int height;
	private final int type;
	private final LinearLayout.LayoutParams params;

	public ExpandCollapseAnimation(View view, int type) {
		this.view = view;
		this.type = type;
		// Width is capped at the parent's current width and height is left unspecified, so the
		// measured height is the full content height; the parent must already have a width.
		view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		this.height = view.getMeasuredHeight();
		this.params = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (type == EXPAND) {
			params.bottomMargin = -height;
			view.setVisibility(View.VISIBLE);
		} else {
			params.bottomMargin = 0;
		}
	}

	@Override
	protected void applyTransformation(float t, Transformation transformation) {
		if (t < 1f) {
			// With height 100 at t 0.25, an expand sets -75 and a collapse sets -25.
			params.bottomMargin = type == EXPAND ? -height + (int) (height * t) : -(int) (height * t);
			view.requestLayout();
		} else {
			params.bottomMargin = type == EXPAND ? 0 : -height;
			if (type == COLLAPSE) {
				view.setVisibility(View.GONE);
				params.bottomMargin = 0;
			}
			view.requestLayout();
		}
	}
}
