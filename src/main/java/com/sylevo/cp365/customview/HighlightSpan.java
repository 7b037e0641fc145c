/*
 * Replaces a run of text with a compact label. getSize reports the run's width measured at the
 * reduced label size, and draw paints a rounded box of that same width, centred on the line's own
 * text, then the text inside it. Both work on a copy of the incoming paint, so the paint shared
 * with the rest of the line keeps its size and colour.
 */
package com.sylevo.cp365.customview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Draws the spanned text as a small label: white text on a rounded box of the given colour, a
 * little smaller than the text view's own text.
 */
public class HighlightSpan extends ReplacementSpan {
    private final int color;
    private final float textSize;
    private final float radius;

    public HighlightSpan(String color, TextView textView) {
        this.color = Color.parseColor(color);
        // The label is 80% of the view's text size, e.g. 20px view text gives 16px label text.
        this.textSize = textView.getTextSize() * 0.8f;
        // Three density-independent pixels converted to pixels, e.g. density 2 gives a 6px corner
        // radius.
        this.radius = textView.getResources().getDisplayMetrics().density * 3;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(textSize);
        return Math.round(labelPaint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(textSize);
        float width = labelPaint.measureText(text, start, end);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        // Midpoint between the line's ascent (negative) and descent around baseline y, e.g. y 100,
        // ascent -20, descent 5 gives centre 92.5.
        float centre = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
        // The box is as tall as the label font (descent minus ascent), e.g. label ascent -16 and
        // descent 4 give height 20, so the box spans 82.5 to 102.5.
        float boxTop = centre - (metrics.descent - metrics.ascent) / 2;
        float boxBottom = boxTop + (metrics.descent - metrics.ascent);
        labelPaint.setColor(color);
        canvas.drawRoundRect(new RectF(x, boxTop, x + width, boxBottom), radius, radius, labelPaint);
        labelPaint.setColor(Color.WHITE);
        // Baseline at boxTop minus the label ascent puts the glyph tops at the box top, e.g. 82.5
        // + 16 = 98.5.
        canvas.drawText(text, start, end, x, boxTop - metrics.ascent, labelPaint);
    }
}
