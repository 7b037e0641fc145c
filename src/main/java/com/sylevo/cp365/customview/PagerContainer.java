/*
 * The container finds or creates its ViewPager when inflation finishes. It turns off child
 * clipping on itself and on the pager so pages past the pager's bounds stay visible, and it
 * listens to the pager's scrolling so it can redraw. Touches that land outside the pager reach
 * onTouchEvent, which shifts them into the pager's coordinates and forwards them. getViewPager and
 * setOverlapEnabled rely on onFinishInflate having run first.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a ViewPager narrower than itself so that the neighbouring pages show at both sides (the
 * pager from the layout, or one it makes itself). Touches anywhere in the container go to the
 * pager. With overlap on, the neighbours are drawn under the centre page.
 */
public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private boolean overlapEnabled;

    public PagerContainer(Context context) {
        this(context, null);
        // A plain construction does not trigger onFinishInflate, so it is called here. A container
        // built in code therefore has its pager once this constructor returns.
        onFinishInflate();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // If several children are ViewPagers, the last one wins because the loop keeps
            // overwriting the field.
            if (getChildAt(i) instanceof ViewPager) {
                viewPager = (ViewPager) getChildAt(i);
            }
        }
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            // A generated id lets the view system save and restore the created pager's state.
            viewPager.setId(View.generateViewId());
            addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.setClipChildren(false);
        // Keeps up to three pages on each side attached, so the side pages shown past the pager's
        // edges are already built.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOverlapEnabled(boolean overlapEnabled) {
        this.overlapEnabled = overlapEnabled;
        // ViewPager applies the reverse-drawing flag only together with a non-null transformer, so
        // an empty one is supplied when overlap is on. Turning overlap off passes null, which
        // restores the default drawing order.
        viewPager.setPageTransformer(overlapEnabled, !overlapEnabled ? null : new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
            }
        });
    }

    public boolean isOverlapEnabled() {
        return overlapEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event belongs to the caller, so a copy is offset, dispatched and then recycled.
        // Example: with the pager's left at 50, a tap at container x=10 arrives at pager x=-40.
        MotionEvent pagerEvent = MotionEvent.obtain(event);
        pagerEvent.offsetLocation(-viewPager.getLeft(), -viewPager.getTop());
        boolean handled = viewPager.dispatchTouchEvent(pagerEvent);
        pagerEvent.recycle();
        return handled;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The side pages are drawn outside the pager's bounds, so the container redraws on each
        // scroll step to keep them current.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
