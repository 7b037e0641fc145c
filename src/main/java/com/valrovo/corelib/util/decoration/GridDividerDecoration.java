/*
 * Adds grid dividers by both reserving space and painting it. getItemOffsets gives each cell a
 * right gap for the vertical line and a bottom gap, plus an optional top gap, for the horizontal
 * line. onDraw fills exactly those gaps with the two drawables, using the same position tests. The
 * column is position modulo spanCount and the row is position divided by spanCount, so items must
 * be laid out in that order. showFirst and showLast change the results of both methods.
 */
package com.valrovo.corelib.util.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between the cells of a grid of spanCount columns: a vertical line after each cell but the
 * last of its row, and a horizontal line under each row but the last. setShowFirstDivider adds a
 * line above the first row, setShowLastDivider one under the last row.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final Drawable horizontal;
    private final Drawable vertical;
    private boolean showFirst;
    private boolean showLast;

    public GridDividerDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.horizontal = new ColorDrawable(0xffe5e5e5);
        // Both directions share one ColorDrawable. Its intrinsic size is -1, so thickness() gives
        // 1 px for each.
        this.vertical = horizontal;
    }

    public GridDividerDecoration(Context context, int spanCount, int horizontalRes, int verticalRes) {
        this.spanCount = spanCount;
        this.horizontal = ContextCompat.getDrawable(context, horizontalRes);
        this.vertical = ContextCompat.getDrawable(context, verticalRes);
    }

    public void setShowFirstDivider(boolean show) {
        showFirst = show;
    }

    public void setShowLastDivider(boolean show) {
        showLast = show;
    }

    private static int thickness(Drawable d) {
        // Takes the larger intrinsic dimension and never returns less than 1, so a drawable
        // reporting -1 still yields a one-pixel line.
        return Math.max(1, Math.max(d.getIntrinsicHeight(), d.getIntrinsicWidth()));
    }

    private boolean inLastRow(int position, int count) {
        // Tests whether the cell shares a row with the final item. With spanCount 3 and 7 items,
        // the last row is (7-1)/3 = 2. Position 6 gives 6/3 = 2, so it is in the last row;
        // position 5 gives 1, so it is not.
        return position / spanCount == (count - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        int top = showFirst && position < spanCount ? thickness(horizontal) : 0;
        int right = position % spanCount == spanCount - 1 ? 0 : thickness(vertical);
        int bottom = inLastRow(position, count) && !showLast ? 0 : thickness(horizontal);
        outRect.set(0, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        int h = thickness(horizontal);
        int v = thickness(vertical);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (showFirst && position < spanCount) {
                horizontal.setBounds(child.getLeft(), child.getTop() - h, child.getRight() + v, child.getTop());
                horizontal.draw(c);
            }
            if (!inLastRow(position, count) || showLast) {
                // The line extends v pixels past the cell's right edge, so it also covers the
                // corner under the vertical line.
                horizontal.setBounds(child.getLeft(), child.getBottom(), child.getRight() + v, child.getBottom() + h);
                horizontal.draw(c);
            }
            if (position % spanCount != spanCount - 1) {
                vertical.setBounds(child.getRight(), child.getTop(), child.getRight() + v, child.getBottom());
                vertical.draw(c);
            }
        }
    }
}
