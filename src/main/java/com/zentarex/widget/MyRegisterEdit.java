/*
 * Shows a status icon at the right edge of a text field and checks its contents as a user name.
 * While the field is focused and non-empty, onDraw paints clearIcon; once focus is lost, onDraw
 * validates the text and paints warnIcon or correctIcon. onFocusChanged must record the focus
 * state before the next draw. The chosen icon's size feeds getImgPositionX and getImgPositionY
 * unless imgSizeFixed is set, and hasIcon and iconClickable record whether the icon may react to
 * touches. onDetachedFromWindow recycles the three bitmaps.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 注册/更改名称用户名验证
 */

public class MyRegisterEdit extends EditText {
	
	/**
	 * Icon bitmaps drawn by onDraw; whichever one the current state selects must be non-null when
	 * it draws.
	 */
	Bitmap warnIcon;
	Bitmap correctIcon;
	Bitmap clearIcon;
	GestureDetector gestureDetector;
	float marginRight;
	float marginTop;
	/**
	 * When true, imgWidth and imgHeight keep their set values instead of being copied from the
	 * icon being drawn.
	 */
	boolean imgSizeFixed;
	float imgWidth;
	float imgHeight;
	boolean hasIcon;
	boolean focused;
	boolean iconClickable;
	
	/**
	 * 计算获取验证标志左上点的x坐标
	 * @return
	 */
	private float getImgPositionX() {
		// Right-aligns the icon: with width 300, imgWidth 40 and marginRight 10, the icon starts
		// at x 250.
		return getWidth() - imgWidth - marginRight;		
	}

	/**
	 * 计算获取验证标志左上点的y坐标
	 * @return
	 */
	private float getImgPositionY() {
		// Centers the icon vertically, then lifts it by marginTop: height 100 and imgHeight 40
		// give y 30.
		return (getHeight() - imgHeight)/2 - marginTop;		
	}
	
	/**
	 * 创建Paint
	 * @param color
	 * @param textSize
	 * @return
	 */
	public Paint createPaint(int color,int textSize, Paint.Style style)
	{
		// Builds a new Paint on every call; onDraw creates one per frame and hands it to
		// drawBitmap.
		Paint paint=new Paint();
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setStyle(style);
		paint.setAntiAlias(true);
		return paint;
	}
	

	/**
	 * Recycles each bitmap that exists and is not yet recycled, releasing its pixel memory when
	 * the view leaves the window.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (correctIcon != null) {
			if (!correctIcon.isRecycled()) {
				correctIcon.recycle();
			}
		}
		if (clearIcon != null) {
			if (!clearIcon.isRecycled()) {
				clearIcon.recycle();
			}
		}
		if (warnIcon != null) {
			if (!warnIcon.isRecycled()) {
				warnIcon.recycle();
			}
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {

		// Focused: the clear icon is shown and armed only while there is text.
		if (focused) {
			if (getText().length() > 0) {
				hasIcon = true;
				iconClickable = true;
				Paint paint = createPaint(Color.BLUE, 0, Paint.Style.STROKE);

				if (!imgSizeFixed) {
					this.imgWidth = clearIcon.getWidth();
					this.imgHeight = clearIcon.getHeight();
				}
				canvas.drawBitmap(clearIcon, getImgPositionX(),
						getImgPositionY(), paint);
			} else {
				hasIcon = false;
			}
		} else { // 失去焦点验证
			String str = getText().toString();
			// If the gb2312 charset is unavailable, the exception is only printed and len stays 0,
			// which the check below treats as too short.
			int len = 0;
			try {
				//进行长度验证  中文按两个字节计算
				len = str.getBytes("gb2312").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (str.matches("[0-9]+") || len > 16 || len < 4 || !str.matches("[a-zA-Z0-9\u4e00-\u9fff]+")) {
				hasIcon = true;
				iconClickable = true;
				Paint paint = createPaint(Color.BLUE, 0, Paint.Style.STROKE);
				if (!imgSizeFixed) {
					this.imgWidth = warnIcon.getWidth();
					this.imgHeight = warnIcon.getHeight();
				}
				canvas.drawBitmap(warnIcon, getImgPositionX(),
						getImgPositionY(), paint);
			}else{
				// Valid name: correctIcon is drawn but marked neither present nor clickable for
				// touches.
				hasIcon = false;
				iconClickable = false;
				Paint paint = createPaint(Color.BLUE, 0, Paint.Style.STROKE);
				if (!imgSizeFixed) {
					this.imgWidth = correctIcon.getWidth();
					this.imgHeight = correctIcon.getHeight();
				}
				canvas.drawBitmap(correctIcon, getImgPositionX(),
						getImgPositionY(), paint);
			}
		}

		// The icon is painted first, so the text drawn by the superclass lands on top of it.
		super.onDraw(canvas);
	}

	
	@Override
	protected void onFocusChanged(boolean isFocused, int direction,
			Rect previouslyFocusedRect) {
		// Stored for onDraw, which picks its branch by this flag.
		this.focused = isFocused;
		super.onFocusChanged(isFocused, direction, previouslyFocusedRect);
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to gestureDetector before the default handling, whose result is
		// returned; gestureDetector must be set before the first touch.
		gestureDetector.onTouchEvent(event);
		
		return super.onTouchEvent(event);
	}

	public MyRegisterEdit(Context context) {
		super(context);
	}

	public MyRegisterEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected MyRegisterEdit() {
		super(null);
		 
	}

}
