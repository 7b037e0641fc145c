/*
 * Text view that shows a drawable above its text on a fixed background, with its height frozen at
 * the measured value before the drawable is added.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.v1.guess.R;
import com.valrovo.corelib.util.ViewUtils;

public class GlideTextViewTop extends TextView {
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setImage(Drawable drawable) {
        // Needs layout params, so the view must already sit in a parent; an unmeasured view gets a
        // height of 0.
        getLayoutParams().height = getMeasuredHeight();
        requestLayout();

        setBackgroundResource(R.drawable.mylottery_top_white_togrey);
        // setCompoundDrawables uses the bounds exactly as set, so they must be given first.
        drawable.setBounds(0, 0, ViewUtils.dpToPx(40), ViewUtils.dpToPx(40));
        setCompoundDrawables(null, drawable, null, null);
    }

    protected GlideTextViewTop() {
        super(null);
    }

    public GlideTextViewTop(Context context) {
        super(context);
    }

    public GlideTextViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
