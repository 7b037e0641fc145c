/*
 * Draws a filled pie covering the full circle minus a given angle, plus two ringed dots. One dot
 * is fixed at the top centre and the other sits at a position the caller gives. All values are in
 * pixels and are fixed at construction.
 */
package com.zentarex.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.v1.guess.R;

/**
 * 绘制画面
 */
public class DrawView extends View {

    public DrawView(Context context, Double[] position, float angle,
            float diameter, float size) {
        super(context);
        this.position = position;
        this.angle = angle;
        this.size = size;
        this.diameter = diameter;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.hemaijinduhui));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(16);
        // Canvas angles start at 3 o'clock and run clockwise, so angle - 90 starts the pie at 12
        // o'clock plus angle. For example, angle 90 starts at 3 o'clock and sweeps 270 degrees
        // back to 12 o'clock.
        canvas.drawArc(new RectF(0, 0, size, size), angle - 90.0f,
                360 - angle, true, paint);
        paint.setColor(getResources().getColor(R.color.hemaijindulv));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        // Each dot is a filled circle of radius diameter/2 + 2 with a white ring of radius
        // diameter/2 drawn over it. position needs at least two entries, x then y.
        canvas.drawCircle(size / 2, diameter / 2, ((diameter / 2) + 2), paint);

        canvas.drawCircle(position[0].floatValue(), position[1].floatValue(),
                (diameter / 2) + 2, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        canvas.drawCircle(size / 2, diameter / 2, diameter / 2, paint);

        canvas.drawCircle(position[0].floatValue(), position[1].floatValue(),
                diameter / 2, paint);

    }

    private Double[] position;
    float angle;
    float size;
    float diameter;

}
