/*
 * Draws a clear icon at the right edge of the field while it has focus and holds text, and empties
 * the text when a press lands on that icon. The constructor decodes the icon once from the styled
 * attribute at index 0, falling back to a default drawable, and keeps its size for placement.
 * onDraw records in iconVisible whether the icon was shown, and onTouchEvent reads that flag, so a
 * press only clears text after a draw has shown the icon.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.v1.guess.R;

public class EditTextWithCloseIcon extends AppCompatEditText {

    float iconMarginRight = 10f;
    float iconOffsetY = 0f;
    boolean iconVisible = false;
    float iconWidth;
    float iconHeight;
    boolean focused = true;
    Paint paint;
    Bitmap closeIcon;


    public EditTextWithCloseIcon(Context context) {
        this(context, null);
    }

    public EditTextWithCloseIcon(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    @DrawableRes
    int iconResId;

    public EditTextWithCloseIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.sylevo.caibo.R.styleable.EditTextWithCloseIcon, 0, 0);
        try {
            iconResId = a.getResourceId(0, R.drawable.xclosesbig);
            closeIcon = BitmapFactory.decodeResource(getResources(), iconResId);
            iconWidth = closeIcon.getWidth();
            iconHeight = closeIcon.getHeight();

        } finally {
            a.recycle();
        }
    }

    private float getImgPositionX() {
        // Left edge of the icon: a 300 px wide view with a 40 px icon gives 300 - 40 - 10 = 250.
        return getWidth() - iconWidth - iconMarginRight;
    }

    private float getImgPositionY() {
        // Centres the icon vertically, then lifts it by iconOffsetY: a 100 px high view with a 40
        // px icon gives (100 - 40) / 2 - 0 = 30.
        return (getHeight() - iconHeight) / 2 - iconOffsetY;
    }

    public Paint getCustomPaint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isFocused()) {
            if (getText().length() > 0) {
                iconVisible = true;
                // The icon is drawn before super.onDraw, so the text and cursor are painted over
                // it.
                canvas.drawBitmap(closeIcon, getImgPositionX(), getImgPositionY(), getCustomPaint());
            } else {
                iconVisible = false;
            }
        } else {
            iconVisible = false;
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        this.focused = focused;
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (iconVisible) {
                    float x = event.getX();
                    float y = event.getY();
                    // The hit area runs from the icon's left and top edges to the view's right and
                    // bottom edges, so it also covers the margin right of the icon and the space
                    // below it.
                    if (x > getImgPositionX() && x < getWidth() && y > getImgPositionY() && y < getHeight()) {
                        setText("");
                    }
                }
                break;
            default:
                break;
        }
        // The event is still passed on after clearing, so normal press handling such as focus
        // still runs.
        return super.onTouchEvent(event);
    }
}
