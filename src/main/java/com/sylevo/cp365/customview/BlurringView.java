/*
 * Rebuilds the blur on every onDraw; only the small bitmap is kept, and it is reused while its
 * size stays the same. setBlurredView and setOverlayColor only store the value and invalidate, so
 * a change shows on the next draw. onDraw renders the blurred view fresh each time, which picks up
 * its current content and scroll. The blur updates only when this view is invalidated, because
 * nothing here listens to the blurred view.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frosted copy of another view (the blurred view) behind a popup or menu: the view is
 * drawn into a bitmap at one eighth of its size, smoothed by a box blur, scaled back up and
 * covered with a light overlay. With no blurred view only the overlay is drawn.
 */
public class BlurringView extends View {
    /**
     * Each side shrinks by this factor: a 720x1280 view becomes a 90x160 bitmap, so the blur
     * passes touch 64 times fewer pixels.
     */
    private static final int DOWNSAMPLE = 8;
    /**
     * Each pass averages 2*2+1 = 5 pixels along its axis, and fewer at the edges.
     */
    private static final int RADIUS = 2;

    private View blurredView;
    /**
     * The default overlay is white with alpha 0xCC, about 80 percent opaque.
     */
    private int overlayColor = 0xCCFFFFFF;
    private Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the scale-up of the small bitmap, which softens the result
     * further.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped until the blurred view has a size, since a zero width or height leaves nothing
        // to copy.
        if (blurredView != null && blurredView.getWidth() > 0 && blurredView.getHeight() > 0) {
            // Math.max keeps at least one pixel for a view narrower or shorter than eight pixels.
            int width = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
            int height = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
            // A new bitmap is allocated only when the target size changes.
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // Cleared to transparent so transparent areas of the view do not keep the previous
            // frame.
            bitmap.eraseColor(0);
            Canvas bitmapCanvas = new Canvas(bitmap);
            // Scaling first makes the view's full-size drawing land in the small bitmap; the
            // translate comes after the scale, so its offsets are in the view's own units and undo
            // its scroll.
            bitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            bitmapCanvas.translate(-blurredView.getScrollX(), -blurredView.getScrollY());
            blurredView.draw(bitmapCanvas);
            boxBlur(bitmap, RADIUS);
            src.set(0, 0, width, height);
            // The small bitmap is stretched over this view's whole bounds, so the blur lines up
            // with the blurred view only when both share the same size and position.
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        // The overlay is drawn on every pass, even when there is no blurred view.
        canvas.drawColor(overlayColor);
    }

    /**
     * One horizontal and one vertical pass of a box blur over the pixels.
     */
    static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two buffers: the horizontal pass reads pixels into out, the vertical pass reads out back
        // into pixels, and pixels is then written to the bitmap.
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours outside the bitmap are skipped and n counts only the ones used, so
                // edge pixels average fewer samples; k = 0 always lies inside, so n is never zero.
                for (int k = -radius; k <= radius; k++) {
                    int xx = horizontal ? x + k : x;
                    int yy = horizontal ? y : y + k;
                    if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                        continue;
                    }
                    int c = in[yy * w + xx];
                    // >>> keeps alpha in 0..255 for colours whose top bit is set; the other
                    // channels are masked with 0xFF.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                // Integer division rounds each channel down: red values 10, 20 and 31 give 61 / 3
                // = 20.
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
