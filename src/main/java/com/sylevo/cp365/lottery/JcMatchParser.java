/*
 * Turns delimited match strings into JCBean rows for a match list. parseMatch splits one raw line
 * on "||" into positional fields, copies them and derives two sort values from the odds; both
 * public list builders call it once per input line. parseMatchListWithDates also inserts a header
 * bean before each new day. For the SPF case it prepends two earlier-day headers, so its output
 * mixes header rows (isParent true) with match rows.
 */
package com.sylevo.cp365.lottery;

import android.text.TextUtils;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.zentarex.common.DateUtil;

import java.util.ArrayList;

public class JcMatchParser {
    /**
     * Needs at least 25 "||"-separated fields (indexes 0 to 24); fewer makes the array access
     * throw, while fields 25 to 28 are optional. String.split drops trailing empty fields, so
     * empty trailing values shorten the array and fall under the length checks below.
     */
    private static JCBean parseMatch(String belongPlayWay, String belongLotteryId, String rawstr, Boolean isCurrent) {
        JCBean match = new JCBean();
        String[] strs = rawstr.split("\\|\\|");
        match.matchNo = strs[0];//match序号
        match.matchLeague = strs[1];//联赛名称
        match.matchId = strs[2];
        match.hostTeam = strs[3];
        match.hostId = strs[4];
        match.guestTeam = strs[5];
        match.guestId = strs[6];
        match.leftTime = strs[7];//剩余时间
        match.deadLine = strs[8];//截至时间
        match.odds = strs[9];
        match.europOdds = strs[10];
        match.concedePoint = strs[11];//让球数
        match.score = strs[12];
        match.status = strs[13];
        match.result = strs[14];//比赛结果
        match.playId = strs[15];
        match.notConcedeOdds = strs[16];//不让球赔率
        match.recommend = strs[17];//推介
        match.matchStatus = strs[18];
        match.matchTime = strs[19];//比赛开始时间
        match.isZhongli = strs[20];//是否有众力
        match.dateAndweek = strs[21];//日期及周次
        match.excludeDanguan = strs[22];
        match.includeDanguan = strs[23];
        // Only the exact text "1" marks expert data; any other value, including empty, gives
        // false.
        match.isExpert = strs[24].equals("1") ? true : false;//是否为数据专家

        if (strs.length > 25) {
            match.hostlogo = strs[25];//主队logo
        }
        if (strs.length > 26) {
            match.guestlogo = strs[26];//客队logo
        }
        if (strs.length > 27) {
            match.isHot = strs[27];//是否热门赛事
        }
        if (strs.length > 28) {
            match.isQbt = strs[28];
        }

        match.belongPlayWay = belongPlayWay;
        match.belongLotteryId = belongLotteryId;
        match.isParent = false;
        match.isCurrent = isCurrent;

        // Odds are space-separated; when several groups are joined by commas, only the first group
        // is used.
        if (!TextUtils.isEmpty(match.odds)) {
            String[] odds = match.odds.split(" ");
            if (match.odds.contains(",")) {
                odds = match.odds.split(",")[0].split(" ");
            }
            // Both derived values need exactly three entries. An empty or "-" entry skips the
            // value that uses it, and any other non-numeric entry makes Double.valueOf throw
            // NumberFormatException. For "1.50 3.20 5.80", oddsRangeForSort is |1.50 - 5.80|,
            // about 4.30, and smallestOdd is 1.50.
            if (odds.length == 3) {
                String firstOdd = odds[0];
                String secondOdd = odds[1];
                String thirdOdd = odds[2];
                if (!TextUtils.isEmpty(firstOdd) && !TextUtils.equals(firstOdd, "-") && !TextUtils.isEmpty(thirdOdd) && !TextUtils.equals(thirdOdd, "-"))
                    match.oddsRangeForSort = Math.abs(Double.valueOf(firstOdd) - Double.valueOf(thirdOdd));
                if (!TextUtils.isEmpty(firstOdd) && !TextUtils.equals(firstOdd, "-") && !TextUtils.isEmpty(secondOdd) && !TextUtils.equals(secondOdd, "-") && !TextUtils.isEmpty(thirdOdd) && !TextUtils.equals(thirdOdd, "-")) {
                    double minOfFirstTwo = Double.valueOf(firstOdd);
                    if (Double.valueOf(secondOdd) < minOfFirstTwo) {
                        minOfFirstTwo = Double.valueOf(secondOdd);
                    }
                    match.smallestOdd = Double.valueOf(thirdOdd) < minOfFirstTwo ? Double.valueOf(thirdOdd) : minOfFirstTwo;
                }
            }
        }
        match.isDanguan = match.isDanguan();
        return match;
    }

    /**
     * Plain list: every match is marked not current and gets the caller's parentName, and no
     * header rows are added.
     */
    public static ArrayList<JCBean> parseMatchList(ArrayList<String> data, String belongPlayWay, String belongLotteryId, String parentName) {
        ArrayList<JCBean> results = com.valrovo.corelib.util.ListUtil.newArrayList();
        for (String item : data) {
            JCBean match = JcMatchParser.parseMatch(belongPlayWay, belongLotteryId, item, false);
            match.parentName = parentName;
            results.add(match);
        }
        return results;
    }

    public static ArrayList<JCBean> parseMatchListWithDates(ArrayList<String> data, String belongPlayWay, String belongLotteryId, String systemTime, boolean isSpf) {
        ArrayList<JCBean> results = com.valrovo.corelib.util.ListUtil.newArrayList();
        // Records dates that already have a header, so each distinct date gets exactly one header.
        // A date that reappears after a different one is appended without a new header, so headers
        // line up with their matches only when input lines are grouped by date.
        ArrayList<String> usedDate = new ArrayList<>();
        for (String item : data) {
            JCBean match = JcMatchParser.parseMatch(belongPlayWay, belongLotteryId, item, true);
            if (!usedDate.contains(match.dateAndweek)) {
                usedDate.add(match.dateAndweek);
                JCBean dateitem = new JCBean();
                dateitem.dateAndweek = match.dateAndweek;
                dateitem.belongLotteryId = belongLotteryId;
                dateitem.belongPlayWay = belongPlayWay;
                dateitem.isCurrent = true;
                dateitem.isParent = true;
                results.add(dateitem);
            }
            match.parentName = match.dateAndweek;
            results.add(match);
        }

        // The first result is always a date header here, since the first match adds one before
        // itself; its dateAndweek has the form date_week with a yyyy-MM-dd date.
        if (isSpf && results.size() > 0) {
            JCBean firstItem = results.get(0);
            String fistItemDate;
            try {
                // When that date is the same day as systemTime, the date is rebuilt from the date
                // part of systemTime plus the week from DateUtil. Any exception while parsing
                // falls back to the header's own value.
                boolean isFirstItemToday = DateUtil.isSameDay(systemTime, firstItem.dateAndweek.split("_")[0], "yyyy-MM-dd");
                fistItemDate = isFirstItemToday ? systemTime.split(" ")[0] + "_" + DateUtil.getDateAndWeek(systemTime)[1] : firstItem.dateAndweek;
            } catch (Exception e) {
                e.printStackTrace();
                fistItemDate = firstItem.dateAndweek;
            }
            // prepend the two days before the first date as non-current date headers
            for (int i = 0; i < 2; i++) {
                JCBean dateitem = new JCBean();
                String[] dateAndWeekArr = DateUtil.getOffsetDateAndWeek(fistItemDate.split("_")[0], -i - 1, "-");
                dateitem.dateAndweek = dateAndWeekArr[0] + "_" + dateAndWeekArr[1];
                dateitem.belongLotteryId = belongLotteryId;
                dateitem.belongPlayWay = belongPlayWay;
                dateitem.isCurrent = false;
                dateitem.isParent = true;
                // Each header is inserted at index 0, so the day two before (i = 1) lands ahead of
                // the day before (i = 0): for a first date D the list starts D-2, D-1, D. These
                // headers are not current and have no matches under them.
                results.add(0, dateitem);
            }
        }
        return results;
    }
}
