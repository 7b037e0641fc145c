/*
 * Draws a checkerboard grid of cells, then balls joined by lines for cells marked as ball text,
 * and calls the TextView's own drawing last. The first pass over rows paints each cell background
 * and draws plain text only for non-ball cells in the last row. It also records ball centers and
 * text positions in two lists that are cleared on every draw. Later passes draw the balls and
 * lines, then the ball texts on top. Shape, color and line flag come from the last ball cell met,
 * so one setting applies to all balls.
 */
package com.sylevo.widget.mission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.TextView;

import com.v1.guess.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class MissionRightTextView extends TextView {
	/**
	 * 行列表
	 */
	LinkedList<MissionRow> rows;
	Context context;
	Paint paint;
	Resources resources;

	/**
	 * 球和文字的坐标对应
	 */
	class BallTextPoint {
		PointF position;
		MissionCell style;

		public BallTextPoint(PointF p, MissionCell s) {
			position = p;
			style = s;
		}
	}

	/**
	 * 每个文本块的宽度
	 */
	int cellWidth;
	/**
	 * 每个文本块的高度
	 */
	int cellHeight;

	/**
	 * 列数
	 */
	int columns;

	/**
	 * 画球
	 */
	ArrayList<PointF> ballPoints;

	/**
	 * 画球上文字
	 */
	ArrayList<BallTextPoint> ballTextPoints;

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

	public ArrayList<PointF> getArraylist_ballPoint() {
		if (ballPoints == null) {
			ballPoints = new ArrayList<PointF>();
		}
		return ballPoints;
	}

	public ArrayList<BallTextPoint> getArraylist_ballTextPoint() {
		if (ballTextPoints == null) {
			ballTextPoints = new ArrayList<BallTextPoint>();
		}
		return ballTextPoints;
	}

	public int getItemBgGrayColor() {
		return getMyResources().getColor(R.color.mission_item_bg_gray);
	}

	public int getItemBgwhiteColor() {
		return getMyResources().getColor(R.color.mission_item_bg_white);
	}

	public int getItemTextColor() {
		return getMyResources().getColor(R.color.mission_item_textcolor_gray);
	}

	public Paint getMyPaint() {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		return paint;
	}

	public Resources getMyResources() {
		if (resources == null) {
			resources = context.getResources();
		}
		return resources;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		getArraylist_ballPoint().clear();
		getArraylist_ballTextPoint().clear();
		int shape = 1;
		int colorCode = 2;
		boolean drawLine = true;
		if (rows != null && columns != 0) {

			int rowSiz = rows.size();
			int dx = 0;
			int dy = 0;
			int x = 0;
			int y = 0;
			for (int i = 0; i < rowSiz; i++) {
				dx = 0;
				for (int j = 0; j < columns; j++) {
					x = dx;
					y = dy;

					getMyPaint().setColor(Color.WHITE);

					// A white rectangle goes under each cell and the colored one is inset by 1 px,
					// leaving a 1 px white border.
					canvas.drawRect(x, y, x + cellWidth, y + cellHeight, getMyPaint());

					// Cells where row plus column is odd are white and the rest gray, so row 0
					// column 0 is gray and row 0 column 1 is white.
					if ((i % 2 == 0 && j % 2 != 0) || (i % 2 != 0 && j % 2 == 0)) {
						getMyPaint().setColor(getItemBgwhiteColor());

					} else {
						getMyPaint().setColor(getItemBgGrayColor());
					}

					canvas.drawRect(x + 1, y + 1, x + cellWidth - 1, y
							+ cellHeight - 1, getMyPaint());

					// A row without ball cells ends onDraw at once, so no balls, lines or TextView
					// content are drawn for the whole view.
					if (rows == null || rows.size() == 0 || rows.get(i).getBallCells() == null
							|| rows.get(i).getBallCells().size() == 0) {
						return;
					}
					// Each row's ball cell list must hold at least columns entries, since column j
					// indexes into it.
					MissionBallCell mbc = rows.get(i).getBallCells().get(j);
					MissionCell mc = mbc.textStyle;
					if (!mbc.ballText && i == rowSiz - 1) {
						// 最后一行的普通文字
						getMyPaint().setColor(mc.getTextColor());
						getMyPaint().setTextSize(mc.getTextSize());
						float[] size = measureText(mc.getText());
						float offsetX = (cellWidth - size[0]) / 2;
						float offsetY = (cellHeight - size[1]) / 2;
						offsetY = offsetY + size[1];
						canvas.drawText(mc.getText(), x + offsetX, y + offsetY, getMyPaint());

					} else if (mbc.ballText) {

						shape = mbc.shape;
						colorCode = mbc.colorCode;
						drawLine = mbc.drawLine;
						getMyPaint().setColor(mc.getTextColor());

						getMyPaint().setTextSize(mc.getTextSize());
						float[] size = measureText(mc.getText());
						float offsetX = (cellWidth - size[0]) / 2;
						float offsetY = (cellHeight - size[1]) / 2;
						offsetY = offsetY + size[1];
						getArraylist_ballTextPoint().add(
								new BallTextPoint(new PointF(x + offsetX, y + offsetY), mbc.textStyle));
						// Ball centers are recorded in row-major order, which is the order the
						// lines join them.
						getArraylist_ballPoint().add(
								new PointF(x + 1 + cellWidth / 2, y + 1 + cellHeight / 2));

					}
					dx = x + cellWidth + 2;
				}
				dx = 0;
				dy += cellHeight + 2;
			}
			int color = getResources().getColor(R.color.red_elven);
			// Color codes 1, 3 and 4 pick blue, orange and green; any other code, including the
			// default 2, keeps red.
			if (colorCode == 1) {
				color = getResources().getColor(R.color.blue_elven);
			} else if (colorCode == 4) {
				color = getResources().getColor(R.color.green_elven);
			} else if (colorCode == 3) {
				color = getResources().getColor(R.color.orange_elven);
			}
			getMyPaint().setColor(color);
			getMyPaint().setStrokeWidth(2f);

			int pointSize = getArraylist_ballPoint().size();
			if (pointSize != 0) {
				for (int i = 0; i < pointSize; i++) {

					PointF pf = getArraylist_ballPoint().get(i);
					if (drawLine && (i + 1 < pointSize)) {
						PointF nextPoint = getArraylist_ballPoint().get(i + 1);
						canvas.drawLine(pf.x, pf.y, nextPoint.x, nextPoint.y, getMyPaint());
					}

					if (shape == 1) {
						// The radius uses integer division: a 40 px cell height gives (40 - 2) / 2
						// = 19.
						canvas.drawCircle(pf.x, pf.y, (cellHeight - 2) / 2,
								getMyPaint());
					} else {
						canvas.drawRect(pf.x - cellWidth / 2 - 1, pf.y
								- cellHeight / 2 - 1, pf.x + cellWidth / 2,
								pf.y + cellHeight / 2, getMyPaint());
					}
				}
			}

			int ballTextPointSize = getArraylist_ballTextPoint().size();
			if (ballTextPointSize != 0) {
				// Every ball text takes the color and size of the first recorded text's style.
				int cl = getArraylist_ballTextPoint().get(0).style.textColor;
				float se = getArraylist_ballTextPoint().get(0).style.textSize;
				getMyPaint().setColor(cl);
				getMyPaint().setTextSize(se);
				for (int i = 0; i < ballTextPointSize; i++) {
					BallTextPoint btp = getArraylist_ballTextPoint().get(i);
					canvas.drawText(btp.style.text, btp.position.x, btp.position.y,
							getMyPaint());
				}
			}
		}
		super.onDraw(canvas);
	}

	protected MissionRightTextView() {
		super(null);
	}

}
