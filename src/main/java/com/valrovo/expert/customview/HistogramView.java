/*
 * Draws a bar chart of per-league recommendation totals and hits. onDraw lays out a left axis,
 * five grid lines and a baseline, then scales the y axis from the largest numeric total. For each
 * league it then draws a label cell, a light bar for the total, a darker bar for the hits laid
 * over it, and the hit rate as a percentage above. setData only stores the list, which drawing
 * reads on the next onDraw. Horizontal sizes come from the display width, and vertical sizes from
 * the measured height split into seven equal steps.
 */
package com.valrovo.expert.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.valrovo.expert.R;
import com.valrovo.expert.data.BettingExpertDetailBean;
import com.valrovo.expert.helper.DensityUtils;

import java.util.List;

public class HistogramView extends View {
    /**
     * When null or empty, only the axis, grid lines and baseline are drawn.
     */
    private List<BettingExpertDetailBean.ResultEntity.ExpertBaseInfoEntity.LeagueMatch> leagueMatches;
    public HistogramView(Context context) {
        super(context);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // This is the width of the whole display, not of this view, so the layout follows the
        // display width minus the 54dp taken below.
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = getMeasuredHeight();
        int interval = DensityUtils.dp2px(getContext(), 54);
        int width = screenWidth - interval;
        Paint paint = new Paint();
        paint.setTextSize(24);
        paint.setColor(Color.parseColor("#000000"));
        paint.setAntiAlias(true);
        //纵轴和横线
        int step = (screenHeight / 7); //每份高度
        // Grid lines sit at steps 1 to 5, the baseline at step 6, and label cells fill from step 6
        // to the bottom; for example, a height of 700 gives step 100 and a bar area 500 high, from
        // y 100 to 600.
        int height = step * 5; //实际画命中率的高度
        int xLeft = width / 10;
        // Example: width 990 gives xLeft 99 and stepsWidth 81; the plot is cut into eleven slices,
        // and league i draws its bar in slice 2i+1, so i = 0 to 4 land on slices 1, 3, 5, 7 and 9.
        int stepsWidth = (width - xLeft) / (11);
        paint.setColor(getContext().getResources().getColor(R.color.color_tv_black_20));
        canvas.drawLine(xLeft, 0, xLeft + 1, screenHeight, paint);       //纵轴
        paint.setColor(getContext().getResources().getColor(R.color.color_zhu_line));
        canvas.drawLine(xLeft, step, width, step + 1, paint);         //第一条横线
        canvas.drawLine(xLeft, step * 2, width, step * 2 + 1, paint); //第二条横线
        canvas.drawLine(xLeft, step * 3, width, step * 3 + 1, paint);
        canvas.drawLine(xLeft, step * 4, width, step * 4 + 1, paint);
        canvas.drawLine(xLeft, step * 5, width, step * 5 + 1, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        if (null != leagueMatches && leagueMatches.size() > 0) {
            // The axis top starts at 100 and rises by 50 until it exceeds every numeric total; for
            // example, totals 120 and 230 raise it to 150 and then to 250. Empty or non-numeric
            // totals are skipped here and drawn as zero below.
            int standard = 100;
            for (int i = 0; i < leagueMatches.size(); i++) {
                BettingExpertDetailBean.ResultEntity.ExpertBaseInfoEntity.LeagueMatch item = leagueMatches.get(i);
                String leagueTotalRecommend = item.getLeagueTotalRecommend();
                if (!TextUtils.isEmpty(leagueTotalRecommend) && TextUtils.isDigitsOnly(leagueTotalRecommend)) //是不是纯数字
                {
                    int recommend = Integer.parseInt(leagueTotalRecommend);
                    while (recommend >= standard) //刻度上限按50递增，直到大于推荐数
                    {
                        standard += 50;
                    }
                }
            }
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(getContext().getResources().getColor(R.color.color_tv_black_70));
            // Integer division gives labels of standard/5 times 5 down to 1; for example, 250
            // gives 250, 200, 150, 100, 50, 0, and 175 gives 175, 140, 105, 70, 35. Each label is
            // drawn 12 px below its grid line.
            canvas.drawText(String.valueOf(standard), xLeft / 2, step + 12, paint);
            canvas.drawText(String.valueOf(standard / 5 * 4), xLeft / 2, step * 2 + 12, paint);
            canvas.drawText(String.valueOf(standard / 5 * 3), xLeft / 2, step * 3 + 12, paint);
            canvas.drawText(String.valueOf(standard / 5 * 2), xLeft / 2, step * 4 + 12, paint);
            canvas.drawText(String.valueOf(standard / 5 * 1), xLeft / 2, step * 5 + 12, paint);
            canvas.drawText("0", xLeft / 2, step * 6 + 12, paint);
            for (int i = 0; i < leagueMatches.size(); i++) {
                BettingExpertDetailBean.ResultEntity.ExpertBaseInfoEntity.LeagueMatch item = leagueMatches.get(i);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(36);
                // The white label cell is two slices wide, starts half a slice before bar i, and
                // runs from the baseline to the bottom edge.
                Rect rect = new Rect(stepsWidth / 2 + xLeft + i * 2 * stepsWidth, step * 6,
                        (i + 1) * stepsWidth * 2 + xLeft + stepsWidth / 2, screenHeight - 1);
                paint.setColor(0xffffffff);
                canvas.drawRect(rect, paint);
                paint.setColor(0xff000000);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // Centres text vertically: baseline = (top + bottom - metrics.top -
                // metrics.bottom) / 2, using the metrics of the size-36 font set above.
                int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
                paint.setColor(getContext().getResources().getColor(R.color.color_tv_black_87));
                String name = item.getLeagueName();
                if (name.length() > 2) {
                    name = name.substring(0, 2);
                }
                // Text size follows width in three bands: up to 480 gives 16, up to 800 gives 26,
                // and anything wider gives 36.
                if (width <= 480) {
                    paint.setTextSize(16);
                } else if (width > 480 && width <= 800) {
                    paint.setTextSize(26);
                } else {
                    paint.setTextSize(36);
                }
                canvas.drawText(name, rect.centerX(), baseline, paint);
                //比赛场次
                paint.setColor(Color.parseColor("#f7f3f0"));
                String totalRecommend = item.getLeagueTotalRecommend();
                int matchTotalNum = !TextUtils.isEmpty(totalRecommend) && TextUtils.isDigitsOnly(totalRecommend) ? Integer.parseInt(totalRecommend) : 0;
                // The total bar rises from the baseline by height*total/standard; for example,
                // total 120 with standard 150, height 500 and step 100 puts its top at 100 +
                // 500*0.2 = 200.
                canvas.drawRect((i * 2 + 1) * stepsWidth + xLeft,
                        height * (1 - (float) matchTotalNum / standard) + step,
                        (i + 1) * stepsWidth * 2 + xLeft,
                        step * 6,
                        paint);
                //命中率
                paint.setColor(Color.parseColor("#e16239"));
                // The rate is a fraction truncated to a whole percent, so "0.625" shows as 62%; it
                // is drawn 10 px above the top of the total bar.
                int hitRate = (int) (Float.parseFloat(item.getLeagueHitRate()) * 100);
                if (width <= 480) {
                    paint.setTextSize(16);
                } else if (width > 480 && width <= 800) {
                    paint.setTextSize(26);
                } else {
                    paint.setTextSize(36);
                }
                canvas.drawText(hitRate + "%", (i * 2 + 1) * stepsWidth + xLeft + stepsWidth / 2, step + height * (1 - (float) matchTotalNum / standard) - 10, paint);
                //命中场次
                int matchHitNum = Integer.parseInt(item.getLeagueHitNum());
                paint.setColor(Color.parseColor("#e16239"));
                // Uses the same slice and scale as the total bar and is drawn after it, so it
                // covers that bar's lower part.
                canvas.drawRect((i * 2 + 1) * stepsWidth + xLeft, step + (1 - (float) matchHitNum / standard) * height,
                        (i + 1) * stepsWidth * 2 + xLeft, step * 6, paint);
            }
        }
        // Drawn last so the baseline stays on top of the bars and label cells.
        paint.setColor(getContext().getResources().getColor(R.color.color_zhu_line));
        canvas.drawLine(xLeft, step * 6, width, step * 6 + 1, paint); //命中率的底线的标识
    }

    public void setData(List<BettingExpertDetailBean.ResultEntity.ExpertBaseInfoEntity.LeagueMatch> arryHitData) {
        this.leagueMatches = arryHitData;
    }
}
