/*
 * Draws two stacked result-trend charts, the host list on top and the guest list below, each with
 * a white header, a grey grid, three colored label blocks in a right-hand column, and markers
 * joined by line segments. The constructor derives every size from screen density and width and
 * fixes the view's own width from the column count. onDraw paints both charts with one lazily
 * created Paint. Its color, text size and stroke width carry over between steps, so each block
 * sets what it needs before drawing.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.v1.guess.R;
import com.sylevo.caibo.db.ForcastChartingBean;

import java.util.ArrayList;

public class ForcastCharting extends View {

	/**
	 * Index 0 is drawn at the rightmost grid line, and each later index one column further left.
	 */
	ArrayList<ForcastChartingBean> hostBeans;
	ArrayList<ForcastChartingBean> guestBeans;

	/**
	 * Column count: the larger list size, but at least 10, so short or empty lists still get a
	 * full grid.
	 */
	int maxCount;

	DisplayMetrics dm;
	Paint paint;
	float headerHeight;
	float rowHeight;
	float labelWidth;
	float groupHeight;
	String[] resultLabels;

	String hostName, guestName;
	Bitmap hostIcon, guestIcon;

	public ForcastCharting(Context context, String hostName, String guestName,
			ArrayList<ForcastChartingBean> hostBeans,
			ArrayList<ForcastChartingBean> guestBeans) {
		super(context);
		// Order matters here: groupHeight uses rowHeight, labelWidth uses groupHeight, and
		// setLayoutParams needs both labelWidth and maxCount. At density 2 and a 720 px width this
		// gives a 65 px column, rowHeight 39, groupHeight (4 + 156) / 3 + 1 ≈ 54.3, labelWidth ≈
		// 58.3 and headerHeight 70.
		headerHeight = getDensity() * 35;
		rowHeight = getPerWidth() * 3 / 5;
		groupHeight = (getDensity() * 2 + rowHeight * 4) / 3
				+ getDensity() / 2;// 分组标签高度
		labelWidth = getDensity() * 2 + groupHeight;
		resultLabels = new String[] { "胜", "平", "负" };

		this.hostBeans = hostBeans;
		this.guestBeans = guestBeans;
		this.hostName = hostName;
		this.guestName = guestName;
		guestIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.forcast_charting_gesture_guest);// 客队图标
		hostIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.forcast_charting_gesture_host);// 主队图标

		maxCount = Math.max(hostBeans.size(), guestBeans.size());
		maxCount = maxCount >= 10 ? maxCount : 10;// 最小为10
		// Height fills the parent; width comes from getAllWidth, about 11 × 65 + 58.3 ≈ 773 px in
		// that case.
		setLayoutParams(new LinearLayout.LayoutParams((int) getAllWidth(),
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	public float getAllWidth() {
		// The extra column lies right of the last vertical grid line, where bean 0 and its text
		// sit at x = maxCount × column width.
		return (maxCount + 1) * getPerWidth() + labelWidth;
	}

	public float getDensity() {
		return getDm().density;
	}

	public DisplayMetrics getDm() {

		// Cached on first call; getDm() must run before dm is read directly, as getPerWidth does.
		if (dm == null) {
			dm = getContext().getResources().getDisplayMetrics();
		}
		return dm;
	}

	public Paint getPaint() {

		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		return paint;
	}

	public int getPerWidth() {

		// Screens under 600 dp wide fit 11 columns and wider ones 15; 720 px at density 2 is 360
		// dp, so a column is 720 / 11 = 65 px.
		return getDm().widthPixels < getDensity() * 600 ? dm.widthPixels / 11
				: dm.widthPixels / 15;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// 表头
		getPaint().setColor(getResources().getColor(R.color.white));// 整个表头背景白色
		canvas.drawRect(0, 0, getAllWidth(), headerHeight, getPaint());

		// 主队表头
		getPaint().setColor(getResources().getColor(R.color.forcast_hostcolor));// 主队背景颜色
		getPaint().setTextSize(18 * getDensity());
		// The left title appears only with at least 20 columns; its baseline centers 18 dp text in
		// the header, raised 2 dp.
		if (maxCount >= 20) {
			canvas.drawText(
					hostName + "-战绩走势(更早的10场)",
					10 * getDensity(),
					(headerHeight - getPaint().getTextSize()) / 2
							+ getPaint().getTextSize() - 2 * getDensity(),
					getPaint());
		}
		// Placed 10 dp inside the last screen width of the chart, the part holding bean 0.
		canvas.drawText(hostName + "-战绩走势",
				getAllWidth() - getDm().widthPixels + 10 * getDensity(),
				(headerHeight - getPaint().getTextSize()) / 2
						+ getPaint().getTextSize() - 2 * getDensity(), getPaint());
		canvas.drawBitmap(hostIcon, getAllWidth() - hostIcon.getWidth() - 10
				* getDensity(), (headerHeight - hostIcon.getHeight()) / 2,
				paint);
		getPaint().setColor(getResources().getColor(R.color.forcast_hostcolor));
		getPaint().setStrokeWidth(2 * dm.density);
		// The stroke is centered 1 dp above the header bottom, so the 2 dp line ends at that edge.
		canvas.drawLine(0, headerHeight - 1 * dm.density, getAllWidth(),
				headerHeight - 1 * dm.density, getPaint());

		// 主队方格背景
		// 线
		getPaint().setColor(getResources().getColor(R.color.forcast_d6d7d7));// 浅灰色
		getPaint().setStrokeWidth(1 * getDensity());
		// Lines under rows 1 to 5; the first four stop at the label column, and the fifth spans
		// the full width under the text row.
		for (int i = 0; i <= 4; i++) {
			int y = (int) (headerHeight + (i + 1) * rowHeight);
			canvas.drawLine(0, y, getAllWidth() - (i == 4 ? 0 : labelWidth), y,
					getPaint());
		}
		// Every column boundary gets a line; only the one at x = 0 runs down through the fifth
		// row.
		for (int i = 0; i <= maxCount; i++) {
			int x = i * getPerWidth();
			canvas.drawLine(x, headerHeight, x, headerHeight
					+ (i == 0 ? 5 : 4) * rowHeight, getPaint());
		}
		// 分组块背景
		getPaint().setColor(getResources().getColor(R.color.forcast_hostcolor));// 主队背景颜色
		// Each block is shifted up 2 dp at the top and 3 dp at the bottom, leaving a 1 dp gap
		// between neighbors.
		for (int i = 0; i < 3; i++) {
			canvas.drawRect(getAllWidth() - labelWidth, headerHeight + i
					* groupHeight - 2 * getDensity(), getAllWidth(),
					headerHeight + (i + 1) * groupHeight - 3 * getDensity(),
					getPaint());
		}

		// 主队走势
		for (int i = 0; i < hostBeans.size(); i++) {
			getPaint().setColor(getResources().getColor(R.color.forcast_hostcolor));// 主队背景颜色
			ForcastChartingBean bean = hostBeans.get(i);
			// With maxCount 10 and 65 px columns, bean 0 is at x = 650 and bean 1 at 585; y is the
			// row line given by the bean's position.
			int x = (maxCount - i) * getPerWidth();
			int y = (int) (headerHeight + bean.getPosition() * rowHeight);
			ForcastChartingBean prevBean;
			// Later beans get a 3 dp marker and a segment back to the previous bean one column to
			// the right; bean 0 gets only a 6 dp marker. isHost equal to "1" gives a circle,
			// anything else a square.
			if (i != 0) {
				if (bean.isHost.equals("1")) {
					canvas.drawCircle(x, y, 3 * getDensity(), paint);
				} else {
					canvas.drawRect(new Rect((int) (x - 3 * getDensity()),
							(int) (y - 3 * getDensity()),
							(int) (x + 3 * getDensity()),
							(int) (y + 3 * getDensity())), paint);
				}
				prevBean = hostBeans.get(i - 1);
				canvas.drawLine(x, y, x + getPerWidth(),
						headerHeight + prevBean.getPosition() * rowHeight, paint);
			} else {
				if (bean.isHost.equals("1")) {
					canvas.drawCircle(x, y, 6 * getDensity(), paint);
				} else {
					canvas.drawRect(new Rect((int) (x - 6 * getDensity()),
							(int) (y - 6 * getDensity()),
							(int) (x + 6 * getDensity()),
							(int) (y + 6 * getDensity())), paint);
				}
			}
			getPaint().setColor(getResources().getColor(R.color.jckjbottom));
			paint.setTextSize(12 * getDensity());
			// The baseline centers 12 dp text in the fifth row; x shifts left 3 dp for one
			// character and 6 dp otherwise, so the text sits about the marker.
			canvas.drawText(bean.bottom,
					x - (bean.bottom.length() < 2 ? 3 : 6) * getDensity(),
					headerHeight + 5 * rowHeight - (rowHeight - 12 * getDensity()) / 2, paint);
		}

		// 画组标签
		getPaint().setColor(Color.WHITE);// 白色字体
		getPaint().setTextSize(13 * getDensity());
		// Horizontal centering treats each label as one glyph as wide as the text size.
		for (int i = 0; i < 3; i++) {
			canvas.drawText(
					resultLabels[i],
					getAllWidth() - labelWidth + (labelWidth - getPaint().getTextSize()) / 2,
					headerHeight + (i + 1) * groupHeight - 4 * getDensity() - (groupHeight - getPaint().getTextSize()) / 2,
					getPaint());
		}

		// 无比赛
		if (hostBeans.size() == 0) {
			paint.setColor(getResources().getColor(R.color.white));
			canvas.drawRect(getPerWidth() * 5, headerHeight + rowHeight,
					getPerWidth() * 7, headerHeight + rowHeight * 3, getPaint());
			paint.setColor(getResources().getColor(R.color.titletextcolor));
			paint.setTextSize(14 * getDensity());
			canvas.drawText(
					"暂无",
					getPerWidth() * 5 + (getPerWidth() * 2 - 2 * paint.getTextSize()) / 2,
					headerHeight + rowHeight * 3
							- (2 * rowHeight - paint.getTextSize()) / 2, paint);
		}

		// The guest chart begins 10 dp below the host bottom line, 70 + 5 × 39 + 20 = 285 px in
		// the worked case; every guest y adds guestTop to the host formulas.
		float guestTop = headerHeight + rowHeight * 5 + 10 * getDensity();

		// 表头
		getPaint().setColor(getResources().getColor(R.color.white));// 整个表头背景白色
		canvas.drawRect(0, guestTop, getAllWidth(), guestTop + headerHeight,
				getPaint());

		// 客队表头
		getPaint().setColor(getResources().getColor(R.color.forcast_guestcolor));// 客队背景颜色
		getPaint().setTextSize(18 * getDensity());
		if (maxCount >= 20) {
			canvas.drawText(
					guestName + "-战绩走势(更早的10场)",
					10 * getDensity(),
					guestTop + (headerHeight - getPaint().getTextSize()) / 2
							+ getPaint().getTextSize() - 2 * getDensity(),
					getPaint());
		}
		canvas.drawText(guestName + "-战绩走势",
				getAllWidth() - getDm().widthPixels + 10 * getDensity(),
				guestTop + (headerHeight - getPaint().getTextSize()) / 2
						+ getPaint().getTextSize() - 2 * getDensity(), getPaint());
		canvas.drawBitmap(guestIcon, getAllWidth() - guestIcon.getWidth() - 10
				* getDensity(), (headerHeight - hostIcon.getHeight()) / 2
				+ guestTop, paint);
		getPaint().setColor(getResources().getColor(R.color.forcast_guestcolor));
		getPaint().setStrokeWidth(2 * dm.density);
		canvas.drawLine(0, guestTop + headerHeight - 1 * dm.density,
				getAllWidth(), guestTop + headerHeight - 1 * dm.density,
				getPaint());

		// 客队方格背景
		// 线
		getPaint().setColor(getResources().getColor(R.color.forcast_d6d7d7));// 浅灰色
		getPaint().setStrokeWidth(1 * getDensity());
		// Only four horizontal lines are drawn here, all stopping at the label column, so the
		// guest grid has no full-width bottom line.
		for (int i = 0; i < 4; i++) {
			int y = (int) (guestTop + headerHeight + (i + 1) * rowHeight);
			canvas.drawLine(0, y, getAllWidth() - labelWidth, y, getPaint());
		}
		for (int i = 0; i <= maxCount; i++) {
			int x = i * getPerWidth();
			canvas.drawLine(x, guestTop + headerHeight, x, guestTop
					+ headerHeight + (i == 0 ? 5 : 4) * rowHeight
					+ (i == 0 ? 5 : 0), getPaint());
		}
		// 分组块背景
		getPaint().setColor(getResources().getColor(R.color.forcast_guestcolor));// 客队背景颜色
		for (int i = 0; i < 3; i++) {
			canvas.drawRect(getAllWidth() - labelWidth, guestTop + headerHeight
					+ i * groupHeight - 2 * getDensity(), getAllWidth(),
					guestTop + headerHeight + (i + 1) * groupHeight - 3 * getDensity(),
					getPaint());
		}

		// 客队走势
		ForcastChartingBean bean;
		for (int i = 0; i < guestBeans.size(); i++) {
			getPaint().setColor(
					getResources().getColor(R.color.forcast_guestcolor));// 客队背景颜色
			bean = guestBeans.get(i);
			int x = (maxCount - i) * getPerWidth();
			int y = (int) (headerHeight + guestTop + bean.getPosition() * rowHeight);
			ForcastChartingBean prevBean;
			if (i != 0) {
				if (bean.isHost.equals("1")) {
					canvas.drawCircle(x, y, 3 * getDensity(), paint);
				} else {
					canvas.drawRect(new Rect((int) (x - 3 * getDensity()),
							(int) (y - 3 * getDensity()),
							(int) (x + 3 * getDensity()),
							(int) (y + 3 * getDensity())), paint);
				}
				prevBean = guestBeans.get(i - 1);
				canvas.drawLine(x, y, x + getPerWidth(),
						guestTop + headerHeight + prevBean.getPosition() * rowHeight, paint);
			} else {
				if (bean.isHost.equals("1")) {
					canvas.drawCircle(x, y, 6 * getDensity(), paint);
				} else {
					canvas.drawRect(new Rect((int) (x - 6 * getDensity()),
							(int) (y - 6 * getDensity()),
							(int) (x + 6 * getDensity()),
							(int) (y + 6 * getDensity())), paint);
				}
			}
			getPaint().setColor(getResources().getColor(R.color.jckjbottom));
			paint.setTextSize(12 * getDensity());
			canvas.drawText(bean.bottom,
					x - (bean.bottom.length() < 2 ? 3 : 6) * getDensity(),
					headerHeight + guestTop + 5 * rowHeight - (rowHeight - 12 * getDensity()) / 2,
					paint);
		}

		// 画组标签
		getPaint().setColor(Color.WHITE);// 白色字体
		getPaint().setTextSize(13 * getDensity());
		for (int i = 0; i < 3; i++) {
			canvas.drawText(
					resultLabels[i],
					getAllWidth() - labelWidth + (labelWidth - getPaint().getTextSize()) / 2,
					headerHeight + guestTop + (i + 1) * groupHeight - 4 * getDensity()
							- (groupHeight - getPaint().getTextSize()) / 2,
					getPaint());
		}

		// 无比赛
		if (guestBeans.size() == 0) {
			paint.setColor(getResources().getColor(R.color.white));
			canvas.drawRect(getPerWidth() * 5, headerHeight + guestTop
					+ rowHeight, getPerWidth() * 7, headerHeight
					+ guestTop + rowHeight * 3, getPaint());
			paint.setColor(getResources().getColor(R.color.titletextcolor));
			paint.setTextSize(14 * getDensity());
			canvas.drawText(
					"暂无",
					getPerWidth() * 5 + (getPerWidth() * 2 - 2 * paint.getTextSize()) / 2,
					headerHeight + guestTop + rowHeight * 3
							- (2 * rowHeight - paint.getTextSize()) / 2, paint);
		}

	}

}
