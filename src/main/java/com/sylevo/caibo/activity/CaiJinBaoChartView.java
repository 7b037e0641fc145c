/*
 * Draws a seven-point line chart. setData stores labels and values and derives the layout from the
 * given width and height. onDraw paints a baseline and, for each entry, a tick with its x label,
 * plus orange segments between neighbours, a small circle on each point and a bubble holding
 * centerLabel over the last point. valueToY places points between the data's minimum and maximum.
 * setData must run before drawing, since onDraw reads xLabels and values unchecked.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sylevo.caibo.R;

public class CaiJinBaoChartView extends View {
    public String[] xLabels;
    public String[] yLabels;
    public float[] values;
    public String centerLabel;
    float density;
    public final int maxPoints = 20;
    // 画布左侧的留白大小
    public float leftPadding = 0;
    // x轴起始位置
    public float baseLineY = 500;
    // 刻度线高度
    public float stepHeight = 0;
    // x轴两端的留白大小
    private float horizontalPadding = 40.0f;
    // x轴上刻度间的距离
    public float xStep = 0.0f;
    // 数值最大值与最小值之差
    public float valueRange = stepHeight / 7.0f;

    /**
     * Width available to the chart: setData sets it to the given width minus twice leftPadding.
     */
    public float drawWidth = 0.0f;

    public CaiJinBaoChartView(Context context) {
        super(context);
    }

    /**
     * Width of the text's bounds under this paint, used to centre labels on ticks and inside the
     * bubble.
     */
    private float measureTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    private float measureTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Starts from 0, so an array holding only negative values reports 0.
     */
    public static float findMax(float[] values) {
        float max = 0.0f;
        for (int i = 0; i < values.length; i++) {
            if (values[i] > max) {
                max = values[i];
            }
        }
        return max;
    }

    /**
     * Starts from 2000, so values that are all at or above 2000 report 2000.
     */
    public static float findMin(float[] values) {
        float min = 2000.0f;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < min) {
                min = values[i];
            }
        }
        return min;
    }

    public void setData(String[] xLabels, String[] yLabels, float[] values,
            String centerLabel, float width, float height) {
        // Example: width 1080, height 1920 and density 3 give horizontalPadding 60, stepHeight
        // 384, baseLineY 434 and drawWidth 1080 (leftPadding stays 0). xStep is (1080 − 120) / 6 =
        // 160, so seven ticks span x 60 to 1020.
        this.density = this.getResources().getDisplayMetrics().density;
        horizontalPadding = 20.0f * density;
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        valueRange = findMax(values) - findMin(values);
        this.values = values;
        this.centerLabel = centerLabel;
        this.stepHeight = height / 5.0f;
        this.baseLineY = height / 5.0f + 50;
        this.drawWidth = width - leftPadding * 2.0f;
        xStep = (drawWidth - horizontalPadding * 2.0f) / 6;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders the drawable at its intrinsic size, using ARGB_8888 unless the drawable reports
        // itself opaque. Without an intrinsic size, createBitmap throws; onDraw's try blocks catch
        // this.
        Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bmp;
    }

    float valueToY(float baseY) {
        // The minimum sits stepHeight/7 above the baseline and the maximum 6/7 of stepHeight above
        // it. With stepHeight 384 and baseLineY 434, those are y ≈ 379.1 and y ≈ 104.9. When all
        // values are equal, each point sits half a step above the baseline.
        if ((findMax(values) - findMin(values)) != 0.0f) {
            return baseLineY
                    - stepHeight
                    / 7.0f
                    - stepHeight
                    / 7.0f
                    * 5.0f
                    * ((baseY - findMin(values)) / (findMax(values) - findMin(values)));
        } else {
            return baseLineY - stepHeight / 2.0f;
        }
    }

    // 纵坐标标签无法解析时返回原值
    private float scaleY(float baseY) {
        try {
            // Only an integer label string parses; any other, such as "1.2", throws, and the value
            // is returned unchanged.
            baseY = baseLineY - valueRange * baseY / Integer.parseInt(yLabels[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One paint serves every element, so colour, stroke width and text size are set again
        // before each use.
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.gray_light));
        float textSize = 10.0f * density;
        textPaint.setTextSize(textSize);

        // draw base line
        canvas.drawLine(leftPadding, baseLineY, leftPadding + drawWidth,
                baseLineY, textPaint);
        // Each label gets a tick rising one stepHeight from the baseline, with its text centred
        // 12dp below it. An exception for one entry, such as from a null label, skips the rest of
        // that entry but not later ones.
        for (int i = 0; i < xLabels.length; i++) {
            // draw steps
            textPaint.setStrokeWidth(0);
            textPaint.setColor(getResources().getColor(R.color.gray_light));
            canvas.drawLine(leftPadding + i * xStep + horizontalPadding,
                    baseLineY, leftPadding + i * xStep + horizontalPadding,
                    baseLineY - stepHeight, textPaint);
            // draw text
            try {
                textPaint.setTextSize(10.0f * density);
                canvas.drawText(xLabels[i], leftPadding + i * xStep
                        + horizontalPadding - measureTextWidth(xLabels[i], textPaint) / 2.0f, baseLineY + 12.0f * density, textPaint);
                // draw lines
                if (i > 0) {
                    // A segment is skipped when either of its values is the -999 marker.
                    if (values[i - 1] == -999 || values[i] == -999) {
                        continue;
                    }
                    textPaint.setColor(getResources().getColor(
                            R.color.orange_line));
                    textPaint.setStrokeWidth(5);
                    canvas.drawLine(
                            leftPadding + (i - 1) * xStep + horizontalPadding,
                            valueToY(scaleY(values[i - 1])), leftPadding + i
                                    * xStep + horizontalPadding,
                            valueToY(scaleY(values[i])), textPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // draw graph
        for (int i = 0; xStep > 0 && i * xStep <= drawWidth; i++) {
            try {
                // The point at the last label index gets the bubble and the large circle; each
                // other point gets a small circle.
                if (i == (xLabels.length - 1)) {
                    Bitmap bitmap_qipao = drawableToBitmap(getResources()
                            .getDrawable(R.drawable.chart_qipao));
                    Bitmap bitmap_big = drawableToBitmap(getResources()
                            .getDrawable(R.drawable.charting_circle));
                    // The bubble moves left by three quarters of its width and up by its height
                    // plus half the large circle, placing it above and left of the point. Integer
                    // arithmetic truncates these offsets.
                    float offsetY = bitmap_qipao.getHeight()
                            + bitmap_big.getHeight() / 2;
                    float offsetX = bitmap_qipao.getWidth() * 3 / 4;
                    canvas.drawBitmap(bitmap_qipao, leftPadding + i * xStep
                            + horizontalPadding - offsetX,
                            valueToY(scaleY(values[i])) - offsetY, textPaint);
                    textPaint.setColor(getResources().getColor(R.color.white1));
                    textPaint.setStrokeWidth(0);
                    textPaint.setTextSize(10.0f * density);
                    // centerLabel is centred across the bubble and vertically within its top
                    // 27/34. The measured text height is added because drawText positions text by
                    // its baseline.
                    canvas.drawText(
                            centerLabel,
                            leftPadding + i * xStep + horizontalPadding
                                    - offsetX
                                    + (bitmap_qipao.getWidth() - this.measureTextWidth(centerLabel, textPaint)) / 2.0f, valueToY(scaleY(values[i]))
                                    - offsetY + (bitmap_qipao.getHeight()*27/34 - this.measureTextHeight(centerLabel, textPaint)) / 2.0f + this.measureTextHeight(centerLabel, textPaint), textPaint);

                    // The large circle is centred on the point, using half its height as the
                    // offset on both axes.
                    offsetX = bitmap_big.getHeight() / 2;
                    canvas.drawBitmap(bitmap_big, leftPadding + i * xStep
                            + horizontalPadding - offsetX, valueToY(scaleY(values[i])) - offsetX,
                            textPaint);

                } else {
                    Bitmap bitmap = drawableToBitmap(getResources().getDrawable(
                            R.drawable.charting_circle_small));
                    float offset = bitmap.getHeight() / 2;
                    canvas.drawBitmap(bitmap, leftPadding + i * xStep + horizontalPadding - offset,
                            valueToY(scaleY(values[i])) - offset, textPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        textPaint.setTextSize(14.0f * density);
        textPaint.setStrokeWidth(0);
        textPaint.setColor(Color.GRAY);
    }
}
