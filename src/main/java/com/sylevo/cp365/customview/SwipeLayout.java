/*
 * Uses a ViewDragHelper that captures only the content child. Its callbacks clamp the drag to the
 * menu width and move the menu by the same amount. On release they choose open or closed and start
 * a settle that computeScroll advances frame by frame, and open() and close() take the same settle
 * path. The open flag records the chosen state, and onLayout reads it so a relayout keeps the row
 * where it was. Listeners hear onOpen or onClose when a settle begins, not when it ends.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row that slides left to uncover a menu behind it. The first child is the content, the second
 * the menu, laid out at the right edge. Dragging more than half the menu width (or flinging left)
 * opens it; otherwise it snaps closed. The listener hears when a swipe starts to open and when the
 * row settles open or closed.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onStartOpen(SwipeLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private View contentView;
    private View menuView;
    private SwipeListener listener;
    /**
     * The chosen state, set as soon as a settle starts, so it can read true while the row is still
     * sliding.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipingListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are read once here: the content must be first and the menu second.
        contentView = getChildAt(0);
        menuView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null || menuView == null) {
            return;
        }
        // Re-places both children after FrameLayout's pass, and the menu takes the content's
        // height. With a 200-pixel menu, open puts the content's left at -200 and the menu from
        // contentWidth-200 to contentWidth; closed puts the menu just past the right edge.
        int offset = open ? -menuView.getMeasuredWidth() : 0;
        contentView.layout(offset, 0, offset + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        int menuLeft = contentView.getRight();
        menuView.layout(menuLeft, 0, menuLeft + menuView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    private void settle(boolean toOpen) {
        if (contentView == null || menuView == null) {
            return;
        }
        int target = toOpen ? -menuView.getWidth() : 0;
        // smoothSlideViewTo returns true when movement is needed. The invalidate leads to
        // computeScroll, which keeps stepping the slide.
        if (dragHelper.smoothSlideViewTo(contentView, target, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // The state and the listener update right away, before the slide finishes. A repeat call
        // with an unchanged state notifies nothing.
        setOpen(toOpen);
    }

    private void setOpen(boolean open) {
        if (this.open == open) {
            return;
        }
        this.open = open;
        if (listener != null) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, so the helper can follow the
        // drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle and requests another frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper intercept horizontal drags that begin on clickable
            // children.
            return menuView == null ? 0 : menuView.getWidth();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Fires on every capture while the row is closed, even if the drag later snaps back.
            if (!open && listener != null) {
                listener.onStartOpen(SwipeLayout.this);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within -menuWidth to 0. With a 200-pixel menu, -250 becomes -200 and 30
            // becomes 0, so the row never slides right.
            return Math.max(-menuView.getWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Moves the menu by the same step so it stays attached to the content's right edge.
            menuView.offsetLeftAndRight(dx);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward fling closes; with no velocity, the
            // position decides. With a 200-pixel menu, left -120 opens (120 > 100), while left
            // -100 closes (100 is not greater than 100).
            boolean toOpen = xvel < 0 || (xvel == 0 && -contentView.getLeft() > menuView.getWidth() / 2);
            if (dragHelper.settleCapturedViewAt(toOpen ? -menuView.getWidth() : 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
            setOpen(toOpen);
        }
    }
}
