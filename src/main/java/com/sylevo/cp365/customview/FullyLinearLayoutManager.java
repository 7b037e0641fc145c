/*
 * Measures a RecyclerView as the total size of all its items. onMeasure takes each adapter
 * position through the recycler, measures it with its margins into the shared measuredSizes array,
 * and sums the sizes along the orientation while the cross size comes from the first item. An
 * EXACTLY spec replaces the computed size on that axis.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch output filled per item: index 0 is width, index 1 is height, both including margins.
     */
    private int[] measuredSizes = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // measureFirstItem fetches the item at position i, so the total is the sum of each
            // item's own size.
            measureFirstItem(recycler,
                    i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSizes
            );
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                // Vertical example: three items 50, 60 and 70 px high with 5 px top and bottom
                // margins give 60 + 70 + 80 = 210.
                height = height + measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                // Only EXACTLY replaces the sum; AT_MOST and UNSPECIFIED fall through and keep the
                // sum, even when it is larger than the AT_MOST limit.
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // With no items the loop never runs, so the size is 0 by 0 unless a spec is EXACTLY.
        setMeasuredDimension(width, height);
    }

    private void measureFirstItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSizes) {
        try {
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The RecyclerView's padding is subtracted and the child's own layout width or
                // height decides its spec, as ViewGroup does for its children.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredSizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the recycler so the later layout pass can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            // When a position fails, measuredSizes keeps the previous item's values and those are
            // added again for this position.
            e.printStackTrace();
        }
    }
}
