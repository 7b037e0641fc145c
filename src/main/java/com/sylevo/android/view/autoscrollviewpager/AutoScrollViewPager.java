package com.sylevo.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that moves to the next page by itself. Each page waits its own time when an
 * interval array is set (by page position, round), otherwise the common interval. A touch stops
 * the scrolling while the finger is down.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = DEFAULT_INTERVAL;
    private int[] intervals;
    private boolean autoScroll;
    private boolean stoppedByTouch;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoScroll || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            int count = getAdapter().getCount();
            setCurrentItem((getCurrentItem() + 1) % count, true);
            schedule(currentInterval());
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Per-page waits in ms; page p waits intervals[p % intervals.length]. */
    public void setInterValArray(int[] intervals) {
        this.intervals = intervals;
    }

    private int currentInterval() {
        if (intervals != null && intervals.length > 0) {
            return intervals[getCurrentItem() % intervals.length];
        }
        return interval;
    }

    private void schedule(long delay) {
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void startAutoScroll() {
        startAutoScroll(currentInterval());
    }

    /** Starts scrolling; the first move comes after delay ms. */
    public void startAutoScroll(int delay) {
        autoScroll = true;
        schedule(delay);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && autoScroll) {
            stoppedByTouch = true;
            stopAutoScroll();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
            stoppedByTouch = false;
            startAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            schedule(currentInterval());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
