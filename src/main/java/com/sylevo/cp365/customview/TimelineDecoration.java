/*
 * Draws a grey vertical timeline, 3dp wide and 21dp from each row's left edge, over the visible
 * RecyclerView rows. Every row after the first gets an 18dp segment from its top. After a further
 * 10dp gap the line resumes and runs to the row's bottom.
 */
package com.sylevo.cp365.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.util.ViewUtils;

public class TimelineDecoration extends RecyclerView.ItemDecoration {
    Paint paint;

    public Paint getPaint() {
        // The Paint is created lazily on first use and reused for every line drawn afterwards.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#e2e2e2"));
            paint.setStrokeWidth(ViewUtils.dpToPx(3));
        }
        return paint;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int footerCount = 0;
        // Adapters that are not a HeaderFooterAdapter are treated as having no footers.
        if (parent.getAdapter() instanceof HeaderFooterAdapter) {
            footerCount = ((HeaderFooterAdapter) parent.getAdapter()).getFooterCount();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            // A row that is being removed reports -1 here, so it draws no top segment.
            int position = parent.getChildAdapterPosition(view);
            int left = view.getLeft() + ViewUtils.dpToPx(21);
            int top = view.getTop();
            int vSpace = ViewUtils.dpToPx(18) + ViewUtils.dpToPx(10);
            // footer rows continue the line without the gap below the node
            if (position >= parent.getAdapter().getItemCount() - footerCount) {
                vSpace = ViewUtils.dpToPx(18);
            }
            // The first item gets no top segment, so the line starts below its node.
            if (position > 0) {
                c.drawLine(left, top, left, top + ViewUtils.dpToPx(18), getPaint());
            }
            c.drawLine(left, top + vSpace, left, view.getBottom(), getPaint());
        }
    }
}
