/*
 * Static helpers that fill a LinearLayout with one inflated view per bet-content string, plus
 * checks that decide from the lottery id alone whether to hide the issue and whether a lottery is
 * basketball. Each show method clears its layout first, so a repeat call replaces the rows instead
 * of stacking them. markHits turns one comma-separated list into HTML that Html.fromHtml renders.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.lottery.model.MatchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the bet content of a bet record. A number-lottery line is its zones or positions ("red balls|blue balls",
 * "1,8|2|3|4|5|6|7"), the balls comma-separated; the balls of the draw are shown in red. A 竞彩 line is
 * "matchNo||matchId||host||guest||pick||score||result"; each gives one match row tagged with its
 * match id, and its id, score and result go into the selected matches.
 */
public class LotteryViewUtil {

    /**
     * The 竞彩 lotteries (football 201/202, basketball 200/203, champion 20106/20107) have no issue
     * to show.
     */
    public static boolean hideIssue(String lotteryId, String playType) {
        // playType is not consulted; the lottery id alone decides.
        return "200".equals(lotteryId) || "201".equals(lotteryId) || "202".equals(lotteryId) || "203".equals(lotteryId)
                || "20106".equals(lotteryId) || "20107".equals(lotteryId);
    }

    public static boolean isBasketball(String lotteryId) {
        return "200".equals(lotteryId) || "203".equals(lotteryId);
    }

    /**
     * Balls are trimmed and rejoined with single spaces, and a drawn ball must match by exact
     * string, so "5" and "05" differ. Example: "01, 05,12" with drawn [05] gives 01, a red 05,
     * then 12. A null drawn list colours nothing.
     */
    static String markHits(String balls, List<String> drawn) {
        StringBuilder text = new StringBuilder();
        for (String ball : balls.split(",")) {
            if (text.length() > 0) {
                text.append(" ");
            }
            String trimmed = ball.trim();
            if (drawn != null && drawn.contains(trimmed)) {
                text.append("<font color='#E53935'>").append(trimmed).append("</font>");
            } else {
                text.append(trimmed);
            }
        }
        return text.toString();
    }

    public static void showShuzicaiBets(Context context, LinearLayout layout, List<String> betContents, String playType,
                                        String betWay, String drawNumber, String winStatus, String lotteryId,
                                        List<String> redBalls, List<String> blueBalls) {
        layout.removeAllViews();
        for (String content : betContents) {
            // The first zone is compared with redBalls and every later zone with blueBalls. For
            // "1,8|2|3", 1 and 8 are checked against red, 2 and 3 against blue, and the zones are
            // joined by " | ".
            String[] parts = content.split("\\|");
            StringBuilder html = new StringBuilder(markHits(parts[0], redBalls));
            for (int i = 1; i < parts.length; i++) {
                html.append(" | ").append(markHits(parts[i], blueBalls));
            }
            // The item layout's root must be a TextView for this cast. Inflating with attach false
            // takes the parent's layout params without adding the view, and addView below adds it
            // once.
            TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_filter, layout, false);
            line.setGravity(android.view.Gravity.CENTER_VERTICAL);
            line.setText(Html.fromHtml(html.toString()));
            layout.addView(line);
        }
    }

    public static void showJingcaiBets(Context context, LinearLayout layout, LinearLayout noteLayout, LinearLayout headerLayout,
                                       ArrayList<MatchResult> selectedMatches, List<String> betContents, String passType,
                                       String winStatus, String lotteryId, String playType, String planType,
                                       boolean hasOrderId, boolean hasMixedPass) {
        layout.removeAllViews();
        headerLayout.setVisibility(View.VISIBLE);
        for (String content : betContents) {
            // Limit -1 keeps trailing empty fields, so "001||m1||A||B||3||1:0||" still yields
            // seven fields with an empty result. Without the limit the empty tail would be dropped
            // and the line skipped.
            String[] f = content.split("\\|\\|", -1);
            // A line with fewer than seven fields produces neither a row nor a MatchResult.
            if (f.length < 7) {
                continue;
            }
            View row = LayoutInflater.from(context).inflate(R.layout.item_mybetrecordinfo_zucai, layout, false);
            // The row is tagged with the same id that goes into match.matchId below, which links
            // each row to its entry.
            row.setTag(f[1]);
            ((TextView) row.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_matchno)).setText(f[0]);
            ((TextView) row.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_hostname)).setText(f[2]);
            ((TextView) row.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_guestname)).setText(f[3]);
            ((TextView) row.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_pick)).setText(f[4].replace("/", "\n"));
            ((TextView) row.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_score)).setText(f[5]);
            // An empty result is shown as "-", but the MatchResult below keeps the empty string.
            String result = TextUtils.isEmpty(f[6]) ? "-" : f[6];
            ((TextView) row.findViewById(R.id.mybetrecordinfo_zucaiitem_tv_caiguo)).setText(result.replace("/", "\n"));
            layout.addView(row);
            MatchResult match = new MatchResult();
            match.matchId = f[1];
            match.score = f[5];
            match.result = f[6];
            // selectedMatches is only appended to here, so a repeat call with the same list adds
            // every match again.
            selectedMatches.add(match);
        }
        // The note area shows only when a pass type is given, while the header was made visible
        // unconditionally above.
        noteLayout.setVisibility(TextUtils.isEmpty(passType) ? View.GONE : View.VISIBLE);
    }
}
