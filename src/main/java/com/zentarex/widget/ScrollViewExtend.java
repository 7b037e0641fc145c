/*
 * Coordinates a header, a ViewPagerExtend and one HorizontalScrollViewExtend per pager page inside
 * a vertical scroll view. setup must run before addTouchViews, because it creates the
 * ScrollTouchListener that addTouchViews attaches to each horizontal view. That listener
 * classifies each move as a left or right swipe and forwards the event to the current page's
 * horizontal view, the pager, or both. onScrollChanged records the scroll offset and posts
 * updateHeaderMargin, which slides the header up once the content scrolls past the pager's height.
 */
package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zentarex.control.DialogCallback;

import java.util.ArrayList;

public class ScrollViewExtend extends ScrollView {
	/**
	 * Indexed by pager page: entry i serves page i.
	 */
	public ArrayList<HorizontalScrollViewExtend> touchViews;
	ScrollTouchListener touchListener;
	ViewPagerExtend viewPager;
	LinearLayout header;
	DialogCallback scrollCallback;
	boolean viewPagerScroll = true;
	int scrollY = 0;
	/**
	 * The minimum horizontal travel in pixels between two move events that counts as a swipe.
	 */
	int touchSlop;

	private float lastX;
	private float lastY;
	private float deltaX;
	private float deltaY;

	private class ScrollTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean left = false;
			boolean right = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				deltaX = 0f;
				deltaY = 0f;
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float currentX = event.getX();
				float currentY = event.getY();
				// Deltas are measured from the previous move event, not from the down position:
				// lastX 100 and currentX 80 with touchSlop 16 give deltaX 20, a left swipe.
				deltaX = Math.abs(currentX - lastX);
				deltaY = Math.abs(currentY - lastY);
				if (deltaX > touchSlop && (currentX - lastX) < 0) {
					left = true;
				} else {
					left = false;
				}
				if (deltaX > touchSlop && (currentX - lastX) > 0) {
					right = true;
				} else {
					right = false;
				}
				lastX = currentX;
				lastY = currentY;
				break;
			default:
				left = false;
				right = false;
				break;
			}
			// With no horizontal views registered, every event goes to the pager; any exception,
			// including one from a missing pager, is swallowed.
			if (touchViews == null || touchViews.size() == 0) {
				try {
					viewPager.onTouchEvent(event);
				} catch (Exception e) {

				}
			}
			// The current page's entry is fetched outside the try, so touchViews must hold an
			// element for every index the pager can show.
			if (viewPager != null && touchViews != null && header != null

					&& touchViews.get(viewPager.getCurrentItem()) != null) {

				// Handling for one horizontal view is serialized by locking on that view.
				synchronized (touchViews.get(viewPager.getCurrentItem())) {

					try {
						// The page's view gets the event unless the pager can scroll and the swipe
						// points toward a set edge flag, that is, a right swipe with inRight or a
						// left swipe with inLeft.
						if (!viewPager.canScroll

								|| ((!right
								|| !touchViews.get(viewPager.getCurrentItem()).inRight)
								&& (!left
								|| !touchViews.get(viewPager.getCurrentItem()).inLeft))

						) {
							touchViews.get(viewPager.getCurrentItem()).onTouchEvent(
									event);
						}
						// When pager scrolling is enabled and the view reports either edge flag,
						// the pager also receives the event.
						if (viewPagerScroll) {
							if (touchViews.get(viewPager.getCurrentItem()).inRight
									|| touchViews.get(viewPager.getCurrentItem()).inLeft) {
								viewPager.onTouchEvent(event);
								
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Returning false lets the touched view run its own onTouchEvent as well.
			return false;
		}
	}

	private final Runnable updateHeaderMargin = new Runnable() {
		public void run() {
			if (header != null) {
				// topMargin is 0 while scrollY is below the pager height, and the negative
				// difference after that: pager height 400 and scrollY 450 give -50. The header
				// must use FrameLayout.LayoutParams.
				int topMargin = 0;
				if (viewPager.getHeight() - scrollY > 0) {
					topMargin = 0;
				} else {
					topMargin = viewPager.getHeight() - scrollY;
				}
				FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) header
						.getLayoutParams();
				headerParams.topMargin = topMargin;
				header.setLayoutParams(headerParams);
			}
		}
	};

	public void setup(ViewPagerExtend viewPager, LinearLayout htab_maintab) {
		// Drops horizontal views registered for an earlier setup.
		if (touchViews != null) {
			touchViews.clear();
		}
		touchListener = new ScrollTouchListener();
		this.setOnTouchListener(touchListener);
		this.viewPager = viewPager;
		this.header = htab_maintab;

		// Posted so the header has been laid out and has a height; the pager's top margin then
		// matches it, and the pager's params must be LinearLayout.LayoutParams.
		header.post(new Runnable() {
			public void run() {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewPager
						.getLayoutParams();
				param.topMargin = header.getHeight();
				viewPager.setLayoutParams(param);
			}
		});
		this.post(new Runnable() {
			public void run() {
				// Initial scroll to the pager height minus this view's height: 1200 and 800 give
				// 400.
				ScrollViewExtend.this.scrollTo(0, viewPager.getHeight() - getHeight());
			}
		});
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void addTouchViews(HorizontalScrollViewExtend... horizontalScrollViews) {
		// Created on first use; each added view also receives touchListener, which is null until
		// setup has run.
		if (touchViews == null) {
			touchViews = new ArrayList<HorizontalScrollViewExtend>();
		}
		for (HorizontalScrollViewExtend horizontalScrollViewExtend : horizontalScrollViews) {
			touchViews.add(horizontalScrollViewExtend);
			horizontalScrollViewExtend.setOnTouchListener(touchListener);
		}
	}

	public DialogCallback getScrollcallBack() {
		return scrollCallback;
	}

	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Passes 0 and the new top offset to scrollCallback, then stores the offset for
		// updateHeaderMargin.
		if (scrollCallback != null) {
			scrollCallback.onButtonClick(0, t);

		}
		scrollY = t;
		if (header != null && header.getVisibility() == View.VISIBLE) {
			// Posted so the header's layout change happens after this scroll callback rather than
			// inside it.
			post(updateHeaderMargin);
		}
	}

	public void setScrollcallBack(DialogCallback scrollcallBack) {
		this.scrollCallback = scrollcallBack;
	}

	public void setViewPagerScroll(boolean isScroll) {
		// When false, the listener stops forwarding edge-case events to the pager.
		this.viewPagerScroll = isScroll;
	}

}
