/*
 * Pages its children horizontally by scrolling itself. onLayout places child i at i times the
 * width, and touch moves drag the scroll position within the pages. On release, snapToPage picks
 * the next, previous or same page and animates there with the Scroller, which computeScroll
 * advances frame by frame. Children lose the touch once the finger travels more than 10 px, and
 * currentPage holds the page last snapped to.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 引导页容器: lays its children side by side, one page the size of the layout each, and lets
 * the user swipe between them. A swipe over a quarter of the width (or a quick fling) moves one
 * page; the listener hears the page index once the move starts.
 */
public class GuideLayout extends ViewGroup {
    private final Scroller scroller;
    private OnViewChangeListener listener;
    private int currentPage;
    private float downX;
    private float lastX;
    private long downTime;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the layout's own specs, so with exact specs every page is as large
            // as the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i*width to (i+1)*width. With width 1080 the third child sits at
            // 2160-3240 and is reached by scrolling.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downTime = event.getEventTime();
        }
        // Only a move of more than 10 px from the down point is taken from the children, so taps
        // and small moves still reach them.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = event.getX();
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (lastX - event.getX());
                lastX = event.getX();
                // The scroll stays between the first and last page, e.g. three 1080 px pages allow
                // 0-2160.
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + dx)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = downX - event.getX();
                // A fling is a release within 250 ms of the down that travelled more than 30 px. A
                // slow drag must instead pass a quarter of the width, e.g. 270 px at width 1080.
                boolean fling = event.getEventTime() - downTime < 250 && Math.abs(moved) > 30;
                int page = currentPage;
                // moved is positive for a leftward swipe, which goes to the next page. In either
                // direction snapToPage clamps the result.
                if (moved > getWidth() / 4 || (fling && moved > 0)) {
                    page++;
                } else if (-moved > getWidth() / 4 || (fling && moved < 0)) {
                    page--;
                }
                snapToPage(page);
                break;
        }
        return true;
    }

    /**
     * Scrolls to the page (kept within the children) and tells the listener.
     */
    public void snapToPage(int page) {
        page = Math.max(0, Math.min(getChildCount() - 1, page));
        int dx = page * getWidth() - getScrollX();
        // The duration equals the distance in milliseconds, so a 540 px snap takes 540 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        currentPage = page;
        invalidate();
        // The listener is told even when the page did not change, e.g. after a short drag that
        // snaps back.
        if (listener != null) {
            listener.onViewChange(page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame moves to the Scroller's position and asks for another draw until the
            // animation ends.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
