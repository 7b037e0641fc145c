/*
 * Scroller that snaps between two resting positions: content at x = 0 and a menu at a computed
 * right edge. On release the touch handler picks a direction from drag distance and speed.
 * scrollForward or scrollBackward then stops running ScrollTasks and starts a new one, whose
 * background loop posts a fixed step every 10 ms for the UI thread to apply until an end is
 * reached. setOffsetScrollX clears the cached edge and makes any running task jump back to 0.
 */
package com.zentarex.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.HorizontalScrollView;

import com.zentarex.common.callback.ActionListener;

import java.util.ArrayList;

public class MyHorizontalScrollView extends HorizontalScrollView {

	private ArrayList<ScrollTask> scrollTasks;
	private VelocityTracker velocityTracker;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defAttr) {
		super(context, attrs, defAttr);
	}

	/**
	 * An interruption is only printed, and the calling loop carries on.
	 */
	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * -1 means not yet captured for the current gesture.
	 */
	float startX = -1;
	float endX = -1;
	/**
	 * 菜单横向偏移量
	 */
	int offsetScrollX = 0;

	/**
	 * 缓存的右边缘位置，-1 表示需重新计算
	 */
	int edgRightXCache = -1;

	/**
	 * Multiplier on getMaxScrollAmount for the right edge; a change takes effect only after
	 * setOffsetScrollX clears the cache.
	 */
	public int edgeFactor = 2;

	/**
	 * While true, a running task scrolls back to 0 and stops on its next update; the two scroll
	 * methods clear it and setOffsetScrollX sets it.
	 */
	boolean isIdle = true;

	private void trackVelocity(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	private void recycleTracker() {
		velocityTracker.recycle();
		velocityTracker = null;
	}

	private ActionListener scrollToContentCallback = null;
	private ActionListener scrollToMenuCallback = null;

	private synchronized void stopScrollTasks() {
		int tasksCount = getScrollTasksList().size();
		for (int i = 0; i < tasksCount; i++) {
			getScrollTasksList().get(i).stopRequested = true;
		}
	}

	/**
	 * Only tasks whose loop has exited are removed; a task just told to stop stays listed until a
	 * later call. The size check keeps i within the list as it shrinks.
	 */
	private synchronized void removeFinishedTasks() {
		int tasksCount = getScrollTasksList().size();
		for (int i = 0; i < tasksCount; i++) {
			if (i < getScrollTasksList().size()) {
				if (getScrollTasksList().get(i).finished) {
					getScrollTasksList().remove(i);
				}
			}
		}
	}

	private boolean isScrollingLeft() {
		return endX - startX < 0;
	}

	private boolean isScrollingRight() {
		return endX - startX > 0;
	}

	private ArrayList<ScrollTask> getScrollTasksList() {

		if (scrollTasks == null) {
			scrollTasks = new ArrayList<ScrollTask>();
		}
		return scrollTasks;
	}

	private int getScrollVelocity() {
		// The 1000 ms argument gives pixels per second; dropping the sign lets a fast drag in
		// either direction count.
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getXVelocity());
	}

	private boolean shouldFlingToEnd() {
		// A left drag past a quarter of the edge, or any speed above 100 px/s; with edge 500, endX
		// - startX must be below -125.
		return endX - startX < -((0 + getEdgRightX()) / 4)
				|| getScrollVelocity() > 100;
	}

	private boolean shouldFlingToStart() {
		return endX - startX > (0 + getEdgRightX()) / 4
				|| getScrollVelocity() > 100;
	}

	private ScrollTask newScrollTask() {
		return new ScrollTask();
	}

	/**
	 * 向前滚动（显示右半部）
	 */
	public void scrollForward() {

		if (scrollToMenuCallback != null) {
			scrollToMenuCallback.onAction(1, 1);
		}

		isIdle = false;
		stopScrollTasks();
		removeFinishedTasks();
		getScrollTasksList().add(newScrollTask());
		int index = getScrollTasksList().size() - 1;
		// execute() on current platforms runs tasks one at a time, so the new task begins after
		// the stopped one leaves its loop.
		getScrollTasksList().get(index).execute(scrollStep);
	}

	/**
	 * 向后滚动（显示左半部）
	 */
	public void scrollBackward() {

		if (scrollToContentCallback != null) {
			scrollToContentCallback.onAction(1, 1);
		}

		isIdle = false;
		stopScrollTasks();
		removeFinishedTasks();
		getScrollTasksList().add(newScrollTask());
		int index = getScrollTasksList().size() - 1;
		getScrollTasksList().get(index).execute(-scrollStep);
	}

	public int getEdgRightX() {
		if (edgRightXCache == -1) {
			// With a max scroll amount of 300, factor 2 and offset 100, the edge is 500.
			edgRightXCache = getMaxScrollAmount() * edgeFactor
					- getOffsetScrollX();
		}
		return edgRightXCache;
	}

	public int getOffsetScrollX() {
		return offsetScrollX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		trackVelocity(ev);
		// startX is captured on the first MOVE, not on DOWN, and reset after release. A tap with
		// no MOVE counts as no movement.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			endX = ev.getRawX();
			if (startX == -1) {
				startX = endX;
			}

			if (isScrollingLeft()) { // 向左滑动
				if (shouldFlingToEnd()) { // 滑动距离或速度足够时，滚动至菜单
					scrollForward();
				} else {
					scrollBackward();
				}
			} else if (isScrollingRight()) { // 向右滑动
				if (shouldFlingToStart()) {
					scrollBackward();
				} else {
					scrollForward();
				}
			} else {
				// With no drag, snap to the nearer end: with edge 500, scrollX 240 goes back to 0
				// and scrollX 260 goes forward.
				if (endX == startX) {
					if (getScrollX() <= (0 + getEdgRightX()) / 2) {
						scrollBackward();
					} else {
						scrollForward();
					}
				}
			}

			startX = -1;
			recycleTracker();
			break;
		case MotionEvent.ACTION_MOVE:
			if (startX == -1) {
				startX = ev.getRawX();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int scrollStep = 30;// 每次执行滚动事件时，移动距离
	private int sleepMillis = 10;// 线程睡眠时间

	public void setOffsetScrollX(int pxWidth) {
		offsetScrollX = pxWidth;

		edgRightXCache = -1;

		isIdle = true;
	}

	public void setScrollToContentCallBack(ActionListener callback) {
		scrollToContentCallback = callback;
	}

	public void setScrollToMenuCallBack(ActionListener callback) {
		scrollToMenuCallback = callback;
	}

	/**
	 * 在后台循环发布滚动步长，直到被要求停止
	 */
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {
		boolean stopRequested = false;
		boolean finished = false;

		/**
		 * 计算部分
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			// Runs off the UI thread, handing each step to onProgressUpdate. finished is set only
			// after the loop ends, and removeFinishedTasks relies on it.
			while (!stopRequested) {
				publishProgress(params[0]);
				sleep(sleepMillis);
			}
			finished = true;
			return params[0];
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		/**
		 * 更新部分
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {

			// Runs on the UI thread. Each update moves by the signed step, +30 forward or -30
			// back, and the task stops once getScrollX is at or past 0 or the edge.
			if (isIdle) { // 闲置状态立即恢复
				scrollTo(0, 0);
				stopRequested = true;
			} else {

				scrollTo(getScrollX() + values[0], 0);

				int scrollX = getScrollX();
				int edgeX = getEdgRightX();

				if (scrollX <= 0 || scrollX >= edgeX) {
					stopRequested = true;
				}
			}
		}

	}

}
