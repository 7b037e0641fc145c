/*
 * Draws a solid divider under each list row except the final adapter item. getItemOffsets reserves
 * height pixels beneath each such row, and onDraw paints a rectangle with the shared Paint into
 * that gap. The rectangle is limited horizontally by the parent's padding plus the left and right
 * margins. The colour and margin setters only change state that the next draw pass reads.
 */
package com.valrovo.corelib.util.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A coloured line between the rows of a vertical list (none after the last row), inset from the
 * left and right by the margins set.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xffe5e5e5;

    private final Context context;
    private final Paint paint = new Paint();
    private final int height;
    private int left;
    private int right;

    /** height is the line's thickness in px; 0 gives a one-pixel line. */
    public ColorItemDecoration(Context context, int height) {
        this.context = context;
        // Zero and negative heights are clamped to 1, so a divider is at least one pixel thick.
        this.height = Math.max(1, height);
        paint.setColor(DEFAULT_COLOR);
    }

    /** The colour, given as a colour resource. */
    public void setColor(int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    public void setColorRes(int colorRes) {
        setColor(colorRes);
    }

    public void setColorResource(int colorRes) {
        setColor(colorRes);
    }

    public void setDividerColor(int colorRes) {
        setColor(colorRes);
    }

    public void setLeftMargin(int px) {
        left = px;
    }

    public void setLeftPadding(int px) {
        left = px;
    }

    public void setPaddingLeft(int px) {
        left = px;
    }

    public void setMarginStart(int px) {
        left = px;
    }

    public void setRightMargin(int px) {
        right = px;
    }

    public void setRightPadding(int px) {
        right = px;
    }

    public void setPaddingRight(int px) {
        right = px;
    }

    public void setMarginEnd(int px) {
        right = px;
    }

    /**
     * The child's adapter position is compared with the adapter's item count. So the last item of
     * the data gets no divider, not merely the last visible child.
     */
    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int l = parent.getPaddingLeft() + left;
        // This is the right edge of the line. With a 1080 px wide list, no padding and a right
        // margin of 32, lines end at x = 1048.
        int r = parent.getWidth() - parent.getPaddingRight() - right;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // The line starts at the row's bottom plus its bottom margin, which is where the gap
            // from getItemOffsets begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(l, top, r, top + height, paint);
        }
    }
}
