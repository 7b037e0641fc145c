/*
 * Implements a password field that marks its contents with an icon and lets a tap on the icon
 * clear the text. initIcons creates gestureDetector with a ClearTextListener and decodes the three
 * bitmaps, both at construction and again on attach after onDetachedFromWindow has recycled and
 * nulled them. onDraw reads the focus flag stored by onFocusChanged: while focused it paints
 * correctIcon over non-empty text, otherwise it runs isValidPassword and paints clearIcon or
 * warnIcon. hasIcon and iconClickable, set by onDraw, decide whether ClearTextListener.onDown
 * clears the text.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import com.v1.guess.R;

public class MyRegisterPsd extends EditText {

	Bitmap warnIcon;
	Bitmap correctIcon;
	Bitmap clearIcon;
	GestureDetector gestureDetector;
	/**
	 * Keeps the icon 10 px in from the right edge.
	 */
	float marginRight = 10;
	float marginTop = 0;
	boolean imgSizeFixed = false;
	float imgWidth;
	float imgHeight;
	boolean hasIcon = false;
	/**
	 * Starts true, so draws before any focus change follow the focused branch.
	 */
	boolean focused = true;
	boolean iconClickable = false;
	/**
	 * Kept because initIcons needs a Context for the GestureDetector, so each constructor assigns
	 * it before calling initIcons.
	 */
	Context context;

	public MyRegisterPsd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initIcons();
	}

	public MyRegisterPsd(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initIcons();
	}

	public MyRegisterPsd(Context context) {
		super(context);
		this.context = context;
		initIcons();
	}

	/**
	 * Creates or decodes only fields that are null, so calling it from both the constructors and
	 * onAttachedToWindow reloads just what onDetachedFromWindow released.
	 */
	private void initIcons() {
		if (gestureDetector == null) {
			ClearTextListener clearTextListener = new ClearTextListener();
			gestureDetector = new GestureDetector(context,
					clearTextListener);
		}

		if (correctIcon == null) {
			correctIcon = BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_login_clear);
		}

		if (clearIcon == null) {
			clearIcon = BitmapFactory.decodeResource(
					getResources(), R.drawable.register_correct);
		}

		if (warnIcon == null) {
			warnIcon = BitmapFactory.decodeResource(getResources(),
					R.drawable.register_warn);
		}
	}

	// 检查是否是连续数字
	private boolean isSequential(String password, int linearity) {
		// Returns true only when every character is an ASCII digit (codes 48 to 57) and each
		// differs from the previous one by linearity: "3210" with -1 and "0123" with 1 give true,
		// while "1357" gives false. The first character is read unconditionally.
		int i;
		int current;
		int n = password.charAt(0);
		if (n >= 48 && n <= 57) {
			current = n - 48;
		} else {
			return false;
		}

		for (i = 1; i < password.length(); i++) {
			n = password.charAt(i);
			if (n >= 48 && n <= 57) {
				if (n - 48 != current + linearity) {
					return false;
				} else {
					current = n - 48;
				}
			} else {
				return false;
			}

		}
		return true;
	}

	/**
	 * 计算获取验证标志左上点的x坐标
	 * 
	 * @return
	 */
	private float getImgPositionX() {
		// With width 300, imgWidth 40 and marginRight 10, the icon starts at x 250.
		return getWidth() - imgWidth - marginRight;
	}

	/**
	 * 计算获取验证标志左上点的y坐标
	 * 
	 * @return
	 */
	private float getImgPositionY() {
		// Centers the icon vertically, minus marginTop: height 100 and imgHeight 40 give y 30.
		return (getHeight() - imgHeight) / 2 - marginTop;
	}

	/**
	 * 创建Paint
	 * 
	 * @param color
	 * @param textSize
	 * @return
	 */
	public Paint createPaint(int color, int textSize, Paint.Style style) {
		// A new Paint on each call; onDraw builds one per frame for drawBitmap.
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setStyle(style);
		paint.setAntiAlias(true);
		return paint;
	}

	/**
	 * 密码验证
	 * 
	 * @param str
	 * @return
	 */
	public boolean isValidPassword(String str) {
		// 全部为相同数字视为非法
		if (str.matches("([0-9])\\1{" + (str.length() - 1) + "}")) {
			// The pattern repeats the first digit length-1 times, so "777777" matches and is
			// rejected.
			return false;
		}
		// 含大写字母视为非法
		if(str.matches(".*[A-Z].*")){
			return false;
		}
		// 纯数字视为非法
		if (str.matches("[0-9]*")) {
			return false;
		}

		// After the earlier checks, only lowercase letters, digits and underscore are accepted.
		if (!str.matches("[a-z0-9_]+")) {
			return false;
		}
		// 逆序
		if (isSequential(str, -1)) {
			return false;
		}
		// 顺序
		if (isSequential(str, 1)) {
			return false;
		}

		// Length bounds are 6 to 16 inclusive and are checked last: "abc_12" passes every test and
		// returns true, while "Abc123" already failed on its uppercase letter.
		if (str.length() < 6 || str.length() > 16) {
			return false;
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores gestureDetector and the bitmaps nulled at detach, so onDraw has icons to draw
		// after re-attachment.
		initIcons();
	}

	protected void onDetachedFromWindow() {
		// Each bitmap is recycled and then nulled; the nulling is what lets initIcons decode fresh
		// copies on the next attach.
		super.onDetachedFromWindow();
		if (clearIcon != null) {
			if (!clearIcon.isRecycled()) {
				clearIcon.recycle();
			}
			clearIcon = null;
		}

		if (correctIcon != null) {
			if (!correctIcon.isRecycled()) {
				correctIcon.recycle();
			}
			correctIcon = null;
		}

		if (warnIcon != null) {
			if (!warnIcon.isRecycled()) {
				warnIcon.recycle();
			}
			warnIcon = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (focused) {
			// Focused with text: draws correctIcon and arms tap-to-clear.
			if (getText().length() > 0) {
				hasIcon = true;
				iconClickable = true;
				Paint paint = createPaint(Color.BLUE, 0, Paint.Style.STROKE);
				if (!imgSizeFixed) {
					this.imgWidth = correctIcon.getWidth();
					this.imgHeight = correctIcon.getHeight();
				}
				canvas.drawBitmap(correctIcon, getImgPositionX(),
						getImgPositionY(), paint);
			} else {
				hasIcon = false;
			}
		} else { // 失去焦点验证
			String str = getText().toString();

			// Empty text after focus loss only sets the hint; no icon is drawn, and hasIcon and
			// iconClickable keep their previous values.
			if (str.equals("") || str == null) {
				setHint("6-16位小写字母/数字/下划线");
			} else if (isValidPassword(str)) {
				// Valid password: draws clearIcon with tapping disabled.
				hasIcon = false;
				iconClickable = false;
				Paint paint = createPaint(Color.BLUE, 0, Paint.Style.STROKE);
				if (!imgSizeFixed) {
					this.imgWidth = clearIcon.getWidth();
					this.imgHeight = clearIcon.getHeight();
				}
				canvas.drawBitmap(clearIcon, getImgPositionX(),
						getImgPositionY(), paint);
			} else {
				// Invalid password: draws warnIcon, and a tap on it clears the field.
				hasIcon = true;
				iconClickable = true;
				Paint paint = createPaint(Color.BLUE, 0, Paint.Style.STROKE);
				if (!imgSizeFixed) {
					this.imgWidth = warnIcon.getWidth();
					this.imgHeight = warnIcon.getHeight();
				}
				canvas.drawBitmap(warnIcon, getImgPositionX(),
						getImgPositionY(), paint);
			}
		}

		// The icon is painted before the text, so the text sits on top.
		super.onDraw(canvas);
	}

	@Override
	protected void onFocusChanged(boolean isFocused, int direction,
			Rect previouslyFocusedRect) {
		// Stored for onDraw, which branches on it.
		this.focused = isFocused;
		super.onFocusChanged(isFocused, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Feeds gestureDetector so onDown can clear the text, then returns the default EditText
		// handling.
		gestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}

	/**
	 * Clears the field when a press lands in the area from the icon's top-left corner to the
	 * view's bottom-right corner, but only while the last draw left hasIcon and iconClickable both
	 * true.
	 */
	class ClearTextListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			super.onDown(e);

			if (hasIcon && iconClickable) {
				float x = e.getX();
				float y = e.getY();
				if (x > getImgPositionX() && x < getWidth()
						&& y > getImgPositionY() && y < getHeight()) {
					setText("");
				}
			}
			return true;
		}

	}
}
