// Small replacement for the clip-image view CropImageView (not served): shows a picture behind a
// clear frame of a given size (dp) in the middle; the picture is dragged and pinch-zoomed but always
// covers the frame, and getCropImage() returns what the frame shows.
package com.clipimg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class CropImageView extends View {

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final RectF frame = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Drawable drawable;
    private int frameWidth;
    private int frameHeight;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    /** Shows the picture with a frame of width x height dp. */
    public void setDrawable(Drawable drawable, int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        this.drawable = drawable;
        this.frameWidth = (int) (width * density);
        this.frameHeight = (int) (height * density);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        fitPicture();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /** Centres the picture, scaled so that it just covers the frame. */
    private void fitPicture() {
        if (drawable == null || getWidth() == 0) {
            return;
        }
        frame.set((getWidth() - frameWidth) / 2f, (getHeight() - frameHeight) / 2f,
                (getWidth() + frameWidth) / 2f, (getHeight() + frameHeight) / 2f);
        float dw = Math.max(1, drawable.getIntrinsicWidth());
        float dh = Math.max(1, drawable.getIntrinsicHeight());
        float scale = Math.max(frameWidth / dw, frameHeight / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - dw * scale / 2f, frame.centerY() - dh * scale / 2f);
    }

    /** Scales up and shifts the picture back so that no part of the frame is left empty. */
    private void keepFrameCovered() {
        RectF picture = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(picture);
        float grow = Math.max(frame.width() / picture.width(), frame.height() / picture.height());
        if (grow > 1f) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            picture.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(picture);
        }
        float dx = 0;
        float dy = 0;
        if (picture.left > frame.left) {
            dx = frame.left - picture.left;
        } else if (picture.right < frame.right) {
            dx = frame.right - picture.right;
        }
        if (picture.top > frame.top) {
            dy = frame.top - picture.top;
        } else if (picture.bottom < frame.bottom) {
            dy = frame.bottom - picture.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // drag on with the finger that stays down
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    /** The part of the picture inside the frame, at screen size; null before a picture is set. */
    public Bitmap getCropImage() {
        if (drawable == null || frame.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }
}
