// Small replacement for the vertical sliding view (not served): pages added as children fill the
// view and sit one below the other; a vertical drag or fling moves to the page above or below
// (once the content under the finger cannot scroll further) and reports the page it settles on.
package com.vertical.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class VerticalSlidingView extends ViewGroup {

    public interface OnPageScrollListener {
        void onPageChanged(int page);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnPageScrollListener listener;
    private float downX;
    private float downY;
    private float lastY;
    private int startPage;

    public VerticalSlidingView(Context context) {
        this(context, null);
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setOnPageScrollListener(OnPageScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
    }

    private int currentPage() {
        return getHeight() == 0 ? 0 : Math.round(getScrollY() / (float) getHeight());
    }

    private int maxScroll() {
        return Math.max(0, (getChildCount() - 1) * getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                startPage = currentPage();
                return !scroller.isFinished();
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(event.getX() - downX)) {
                    return false;
                }
                int direction = dy > 0 ? -1 : 1;
                int target = startPage + direction;
                if (target < 0 || target >= getChildCount()) {
                    return false;
                }
                if (canScroll(this, direction, downX, downY + getScrollY())) {
                    return false;
                }
                lastY = event.getY();
                return true;
        }
        return false;
    }

    /** Whether a view under the point (in this view's content coordinates) can still scroll that way. */
    private static boolean canScroll(ViewGroup group, int direction, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (x < child.getLeft() || x >= child.getRight() || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            if (child.canScrollVertically(direction)) {
                return true;
            }
            if (child instanceof ViewGroup && canScroll((ViewGroup) child, direction,
                    x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                startPage = currentPage();
                break;
            case MotionEvent.ACTION_MOVE:
                int scrollY = getScrollY() + (int) (lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(maxScroll(), scrollY)));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int page = currentPage();
                if (velocity < -minFlingVelocity) {
                    page = startPage + 1;
                } else if (velocity > minFlingVelocity) {
                    page = startPage - 1;
                }
                page = Math.max(0, Math.min(getChildCount() - 1, page));
                scroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY(), 300);
                postInvalidateOnAnimation();
                if (page != startPage && listener != null) {
                    listener.onPageChanged(page);
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
