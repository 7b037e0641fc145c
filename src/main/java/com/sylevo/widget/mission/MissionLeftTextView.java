/*
 * Draws a grid of cells on top of the TextView's own content, and draws nothing until rows is set
 * and columns is non-zero. Each cell gets a background bitmap and centered text. Cells with number
 * colors instead show five colored numbers side by side, on a wider background in column 1. Cells
 * are spaced 2 px apart, and a logo goes below the grid at a height picked by screen width.
 * Background bitmaps are scaled once, using the cell sizes current at first use.
 */
package com.sylevo.widget.mission;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.WindowManager;
import android.widget.TextView;

import com.v1.guess.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class MissionLeftTextView extends TextView {
	/**
	 * 单元格大小的背景图
	 */
	Bitmap issueBg;
	/**
	 * 第二列使用的加宽背景图
	 */
	Bitmap numBg;
	Context context;

	/**
	 * 每个文本块的宽度
	 */
	int cellWidth;
	/**
	 * 每个文本块的高度
	 */
	int cellHeight;

	Bitmap newLogo;
	/**
	 * 列数
	 */
	int columns;
	/**
	 * 行列表
	 */
	LinkedList<MissionRow> rows;

	Paint paint;

	/**
	 * 获取字符串的长宽
	 */
	public float[] measureText(String str) {
		float[] size = new float[2];
		Rect rc = new Rect();
		getMyPaint().getTextBounds(str, 0, str.length(), rc);
		size[0] = rc.width();
		size[1] = rc.height();
		return size;
	}

	/**
	 * Decodes a resource stream into a bitmap and always closes the stream; a failure on close is
	 * ignored and the decoded bitmap is still returned.
	 */
	private Bitmap decodeRaw(int id) {
		InputStream in = getResources().openRawResource(id);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	public Bitmap getIssueBg() {
		if (issueBg == null) {
			issueBg = decodeRaw(R.drawable.issubg);
			issueBg = Bitmap.createScaledBitmap(issueBg, cellWidth, cellHeight, true);
		}
		return issueBg;
	}

	public Paint getMyPaint() {
		if (paint == null) {
			paint = new Paint();
		}
		return paint;
	}

	public Bitmap getNewLogo() {
		if (newLogo == null) {
			newLogo = decodeRaw(R.drawable.newlogo);
		}
		return newLogo;
	}

	public Bitmap getNumBg() {
		if (numBg == null) {
			numBg = decodeRaw(R.drawable.issubg);
			// The wide background is 3.1/2.1 of a cell width, truncated: a 42 px cell gives 62 px.
			numBg = Bitmap.createScaledBitmap(numBg, (int) (cellWidth * 3.1 / 2.1),
					cellHeight, true);
		}
		return numBg;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rows != null && columns != 0) {

			int rowSize = rows.size();
			int dx = 0;
			int dy = 0;
			int x = 0;
			int y = 0;

			getMyPaint().setAntiAlias(true);

			MissionRow r;
			for (int i = 0; i < rowSize; i++) {
				r = rows.get(i);
				x = 0;
				for (int j = 0; j < columns; j++) {
					dx = x;
					dy = y;
					MissionCell mc = r.getCells().get(j);
					// Cells with number colors need at least five entries in both the color and
					// text arrays, since the loop below reads indices 0 to 4.
					if (mc.getNumberColors() != null) {
						if (j == 1) {
							canvas.drawBitmap(getNumBg(), dx, dy, null);
						} else {
							canvas.drawBitmap(getIssueBg(), dx, dy, null);
						}

						float xPeatitionWide = 0;
						float xBeginTemp = 0;
						float xBegin = 0;
						float yBegin = 0;
						for (int k = 0; k < 5; k++) {
							getMyPaint().setTextSize(mc.getTextSize());
							getMyPaint().setColor(mc.getNumberColors()[k]);
							float[] balltextsize = measureText(mc.getNumberTexts()[k]);
							float[] textSize = measureText(mc.getText());

							if (k == 0) {
								// The first number starts where mc.getText(), not the numbers,
								// would be centered in the wide width. Each later number starts 2
								// px past the previous number's measured width.
								xBegin = (int) (cellWidth * 3.1 / 2.1)
										- textSize[0];
								xBegin = xBegin / 2;
								xPeatitionWide = balltextsize[0];
								xBeginTemp = xBegin;
							} else {
								if (k > 0) {
									xBeginTemp = 2 + xBeginTemp
											+ xPeatitionWide;
									xPeatitionWide = balltextsize[0];
									xBegin = xBeginTemp;
								}
							}

							// The baseline sits at the vertical gap plus the text height: a 40 px
							// cell with 20 px high text puts it at 30.
							yBegin = (cellHeight - textSize[1]) / 2;
							yBegin = textSize[1] + yBegin;

							canvas.drawText(mc.getNumberTexts()[k], dx + xBegin, dy + yBegin,
									getMyPaint());
						}
						dx = dx + (j == 1 ? getNumBg().getWidth() : cellWidth) + 2;
					} else {
						canvas.drawBitmap(getIssueBg(), dx, dy, null);
						getMyPaint().setTextSize(mc.getTextSize());
						getMyPaint().setColor(mc.getTextColor());
						float[] size = measureText(mc.getText());
						float textX = (cellWidth - size[0]) / 2;
						float textY = (cellHeight - size[1]) / 2;
						textY = textY + size[1];
						canvas.drawText(mc.getText(), dx + textX, dy + textY, getMyPaint());
						dx = dx + cellWidth + 2;
					}
					x = dx;
				}
				y = y + cellHeight + 2;

			}

			WindowManager mWindow = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			int screenWidth = mWindow.getDefaultDisplay().getWidth();

			// The logo's x is fixed at 0.8 cell widths and its y depends on screen width. For
			// example, under 800 px with 10 rows of 40 px it is 10*40 + 10 + 0.25*40 = 420.
			if (screenWidth < 640) {
				canvas.drawBitmap(getNewLogo(), (float) (cellWidth * 0.8),
						(float) (cellHeight * (rowSize + 2) + cellHeight * 0.2), null);
			} else if (screenWidth < 800) {
				canvas.drawBitmap(getNewLogo(), (float) (cellWidth * 0.8),
						(float) (cellHeight * rowSize + rowSize * 1 + cellHeight * 0.25),
						null);
			} else {
				canvas.drawBitmap(getNewLogo(), (float) (cellWidth * 0.8),
						(float) (cellHeight * rowSize + rowSize * 1 + cellHeight * 0.8),
						null);
			}

		}
	}

	protected MissionLeftTextView() {
		super(null);
	}

}
