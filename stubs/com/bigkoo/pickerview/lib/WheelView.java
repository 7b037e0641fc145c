// Small replacement for PickerView's WheelView (library not served): a vertical wheel of text items
// that is dragged or flung and settles on one item; the middle row is the selected one.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.Collections;
import java.util.List;

/**
 * This WheelView takes a plain List through setItems, where the library's WheelView is filled by
 * passing a WheelAdapter to setAdapter.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private List<?> items = Collections.emptyList();
    private OnItemSelectedListener listener;
    private float textSize;
    private int itemHeight;
    /** Distance scrolled from item 0 in pixels; item i is centred at i * itemHeight. */
    private int offset;
    private float lastY;
    private int selected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        setTextSize(16);
    }

    /** Size in sp. */
    public final void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        itemHeight = (int) (textSize * 2.4f);
        offset = selected * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        scroller.forceFinished(true);
        setCurrentItem(Math.min(selected, Math.max(0, this.items.size() - 1)));
    }

    public void setCurrentItem(int index) {
        selected = Math.max(0, index);
        offset = selected * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            textPaint.setColor(Math.abs(y - centerY) < half ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(String.valueOf(items.get(i)), getWidth() / 2f, y - baseline, textPaint);
        }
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
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                settle();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            postInvalidateOnAnimation();
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /** Once the fling stops, moves to the nearest item and reports it. */
    private void settle() {
        if (!scroller.isFinished() || itemHeight == 0) {
            invalidate();
            return;
        }
        int index = Math.round(offset / (float) itemHeight);
        int target = clamp(index * itemHeight);
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, 200);
            postInvalidateOnAnimation();
            return;
        }
        int newSelected = target / itemHeight;
        if (newSelected != selected) {
            selected = newSelected;
            if (listener != null) {
                listener.onItemSelected(selected);
            }
        }
        invalidate();
    }

    private int maxOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private int clamp(int value) {
        return Math.max(0, Math.min(maxOffset(), value));
    }
}
