/*
 * Draws a horizontal row of equal-sized cells, one per page. The cell at the selected index gets
 * the selected bitmap or colour, and the other cells get the normal ones; when a state has no
 * bitmap, that cell falls back to a filled circle. The count is set by setIndicatorSize or
 * setPager, and the selection by setSelectedPosition or the pager's page-selected callback. Both
 * only store state and ask for a relayout or redraw. onMeasure and onDraw use the same itemWidth,
 * itemHeight and spacing, so the measured width matches the drawn row.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.valrovo.corelib.util.ViewUtils;

/**
 * A row of page dots under a banner. Each page gets one dot; the selected one is drawn with the
 * selected image (or a white dot), the others with the normal image (or a grey dot).
 */
public class TopicListIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap normalImage;
    private Bitmap selectedImage;
    /**
     * Both colours are read only in onDraw, so a setColors call from a subclass constructor shows
     * on the first draw without an invalidate.
     */
    private int normalColor = 0xFFBBBBBB;
    private int selectedColor = 0xFFFFFFFF;
    private int size;
    private int selectedPosition;
    private int dotSize = ViewUtils.dpToPx(6);
    private int spacing = ViewUtils.dpToPx(6);

    public TopicListIndicator(Context context) {
        this(context, null);
    }

    public TopicListIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public TopicListIndicator setNormalImage(Bitmap bitmap) {
        this.normalImage = bitmap;
        invalidate();
        return this;
    }

    public TopicListIndicator setSelectedImage(Bitmap bitmap) {
        this.selectedImage = bitmap;
        invalidate();
        return this;
    }

    /**
     * The number of dots. The selection is kept inside the new range.
     */
    public void setIndicatorSize(int size) {
        // A negative count clamps to 0, which onMeasure and onDraw treat as an empty row. Example:
        // with selection 4, a new size of 3 resets the selection to 0.
        this.size = Math.max(0, size);
        if (selectedPosition >= this.size) {
            selectedPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getIndicatorSize() {
        return size;
    }

    /**
     * Positions beyond the dot count wrap around, so an endless pager can pass its raw position.
     */
    public void setSelectedPosition(int position) {
        // Adding size before the second modulo also wraps negative positions. With size 4,
        // position 9 gives 1; position -3 gives -3 % 4 = -3, then (-3 + 4) % 4 = 1.
        selectedPosition = size == 0 ? 0 : ((position % size) + size) % size;
        invalidate();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Takes the dot count from the pager's adapter and follows its page changes.
     */
    public void setPager(ViewPager pager) {
        // Without an adapter the current count stays. The count is set before the selection so
        // that the pager's current item wraps against the new count.
        if (pager.getAdapter() != null) {
            setIndicatorSize(pager.getAdapter().getCount());
        }
        setSelectedPosition(pager.getCurrentItem());
        // Only onPageSelected is handled, so a later change in the adapter's item count needs
        // another setIndicatorSize call.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedPosition(position);
            }
        });
    }

    /**
     * Every cell takes the largest width of the dot and both bitmaps, so a wider selected image
     * does not shift the other cells.
     */
    private int itemWidth() {
        int w = dotSize;
        if (normalImage != null) {
            w = Math.max(w, normalImage.getWidth());
        }
        if (selectedImage != null) {
            w = Math.max(w, selectedImage.getWidth());
        }
        return w;
    }

    private int itemHeight() {
        int h = dotSize;
        if (normalImage != null) {
            h = Math.max(h, normalImage.getHeight());
        }
        if (selectedImage != null) {
            h = Math.max(h, selectedImage.getHeight());
        }
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots with 18 px cells and 18 px gaps give 3*18 + 2*18 = 90 px, plus
        // horizontal padding. resolveSize then fits the result to the parent's spec.
        int width = size == 0 ? 0 : size * itemWidth() + (size - 1) * spacing;
        width += getPaddingLeft() + getPaddingRight();
        int height = itemHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size == 0) {
            return;
        }
        int itemWidth = itemWidth();
        int itemHeight = itemHeight();
        int total = size * itemWidth + (size - 1) * spacing;
        // Centres the row in the full view size rather than inside the padding. Example: width 200
        // and a 90 px row give left 55, so cell i starts at 55 + i * (cell + gap).
        float left = (getWidth() - total) / 2f;
        float top = (getHeight() - itemHeight) / 2f;
        for (int i = 0; i < size; i++) {
            boolean selected = i == selectedPosition;
            Bitmap image = selected ? selectedImage : normalImage;
            float x = left + i * (itemWidth + spacing);
            // Each state falls back on its own, so with only a selected bitmap set, the normal
            // cells still draw as circles.
            if (image != null) {
                canvas.drawBitmap(image, x + (itemWidth - image.getWidth()) / 2f,
                        top + (itemHeight - image.getHeight()) / 2f, paint);
            } else {
                paint.setColor(selected ? selectedColor : normalColor);
                canvas.drawCircle(x + itemWidth / 2f, top + itemHeight / 2f, dotSize / 2f, paint);
            }
        }
    }
}
