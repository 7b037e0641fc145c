/*
 * Holds one match row for the betting screens and implements both Serializable and Parcelable, so
 * it can pass between screens either way. The Parcel constructor and writeToParcel must list every
 * field in the same order: booleans travel as single bytes and the seven pick lists as string
 * lists. The query helpers work out each answer from the raw strings on every call instead of
 * caching it. The single-match checks split includeDanguan and excludeDanguan, the mixed-play
 * getters split odds and result on commas, and the display getters cut dateAndweek and deadLine.
 * isSelected ties the pick lists together by reporting whether the match adds any pick to a bet.
 */
package com.sylevo.cp365.caipiaodata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One sports-lottery (竞彩) match, or a date header row (isParent), with the user's picks.
 * <p>
 * The match fields come from the "||"-separated record JcMatchParser reads. Picks are kept per
 * market: selectedList (胜/平/负), letSelectedList (handicap), scoreSelectedList (score),
 * allScoreSelectedList (total goals), halfAllSelectedList (half/full time), winScoreSelectedList
 * (basketball win margin) and bigSmallSelectedList (basketball big/small).
 * <p>
 * Single-match (单关) betting is open for the market codes listed in includeDanguan and not in
 * excludeDanguan ("10" win/draw/lose, "01" handicap, "02" score or win margin, "03" total goals or
 * big/small, "04" half/full time; comma-separated). A mixed-play odds string holds one market per
 * comma-separated part, each a space-separated odds list; a mixed-play result holds the market
 * results in the same order.
 */
public class JCBean implements Serializable, Parcelable {
    /** The score options, in the order of the score odds: wins, draws, losses. */
    public static final List<String> SCORES = Arrays.asList("1:0", "2:0", "2:1", "3:0", "3:1", "3:2", "4:0", "4:1",
            "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3",
            "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他");
    /** The total-goals options. */
    public static final List<String> ALL_SCORES = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7+");
    /** The half/full time options. */
    public static final List<String> HALF_ALLS = Arrays.asList("胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负");

    public String matchNo;
    public String matchLeague;
    public String matchId;
    public String hostTeam;
    public String hostId;
    public String guestTeam;
    public String guestId;
    public String leftTime;
    public String deadLine;
    public String odds;
    public String europOdds;
    public String concedePoint;
    public String score;
    public String status;
    public String result;
    public String playId;
    public String notConcedeOdds;
    public String recommend;
    public String matchStatus;
    public String matchTime;
    public String isZhongli;
    public String dateAndweek;
    public String excludeDanguan;
    public String includeDanguan;
    public boolean isExpert;
    public String hostlogo;
    public String guestlogo;
    public String isHot;
    public String isQbt;
    public String belongPlayWay;
    public String belongLotteryId;
    public String parentName;
    public boolean isParent;
    public boolean isCurrent;
    public boolean isDanguan;
    public boolean isDan;
    public double oddsRangeForSort;
    public double smallestOdd;
    /** The picked team id of a champion bet, "" when none. */
    public String selected;

    /**
     * Each pick list starts empty, so isSelected and the join getters need no null checks; the
     * Parcel constructor replaces these lists with ones built from the parcel.
     */
    public List<String> selectedList = new ArrayList<>();
    public List<String> letSelectedList = new ArrayList<>();
    public List<String> scoreSelectedList = new ArrayList<>();
    public List<String> allScoreSelectedList = new ArrayList<>();
    public List<String> halfAllSelectedList = new ArrayList<>();
    public List<String> winScoreSelectedList = new ArrayList<>();
    public List<String> bigSmallSelectedList = new ArrayList<>();

    /**
     * These point at the shared constant lists, not copies, so every bean sees the same options;
     * Arrays.asList lists are fixed-size, so add or remove on them throws. They are not parceled,
     * and a bean rebuilt from a parcel keeps these defaults.
     */
    public List<String> scoreNumList = SCORES;
    public List<String> allScoreNumList = ALL_SCORES;
    public List<String> halfAllNumList = HALF_ALLS;

    public JCBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; one mismatch would shift
     * every later value into the wrong field.
     */
    protected JCBean(Parcel in) {
        matchNo = in.readString();
        matchLeague = in.readString();
        matchId = in.readString();
        hostTeam = in.readString();
        hostId = in.readString();
        guestTeam = in.readString();
        guestId = in.readString();
        leftTime = in.readString();
        deadLine = in.readString();
        odds = in.readString();
        europOdds = in.readString();
        concedePoint = in.readString();
        score = in.readString();
        status = in.readString();
        result = in.readString();
        playId = in.readString();
        notConcedeOdds = in.readString();
        recommend = in.readString();
        matchStatus = in.readString();
        matchTime = in.readString();
        isZhongli = in.readString();
        dateAndweek = in.readString();
        excludeDanguan = in.readString();
        includeDanguan = in.readString();
        // A boolean comes back from one byte, and any nonzero value means true.
        isExpert = in.readByte() != 0;
        hostlogo = in.readString();
        guestlogo = in.readString();
        isHot = in.readString();
        isQbt = in.readString();
        belongPlayWay = in.readString();
        belongLotteryId = in.readString();
        parentName = in.readString();
        isParent = in.readByte() != 0;
        isCurrent = in.readByte() != 0;
        isDanguan = in.readByte() != 0;
        isDan = in.readByte() != 0;
        // The two doubles sit between the flag bytes and the selected string, matching the
        // writeDouble calls.
        oddsRangeForSort = in.readDouble();
        smallestOdd = in.readDouble();
        selected = in.readString();
        // createStringArrayList builds a fresh list, which replaces the empty list from the field
        // initializer.
        selectedList = in.createStringArrayList();
        letSelectedList = in.createStringArrayList();
        scoreSelectedList = in.createStringArrayList();
        allScoreSelectedList = in.createStringArrayList();
        halfAllSelectedList = in.createStringArrayList();
        winScoreSelectedList = in.createStringArrayList();
        bigSmallSelectedList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(matchNo);
        dest.writeString(matchLeague);
        dest.writeString(matchId);
        dest.writeString(hostTeam);
        dest.writeString(hostId);
        dest.writeString(guestTeam);
        dest.writeString(guestId);
        dest.writeString(leftTime);
        dest.writeString(deadLine);
        dest.writeString(odds);
        dest.writeString(europOdds);
        dest.writeString(concedePoint);
        dest.writeString(score);
        dest.writeString(status);
        dest.writeString(result);
        dest.writeString(playId);
        dest.writeString(notConcedeOdds);
        dest.writeString(recommend);
        dest.writeString(matchStatus);
        dest.writeString(matchTime);
        dest.writeString(isZhongli);
        dest.writeString(dateAndweek);
        dest.writeString(excludeDanguan);
        dest.writeString(includeDanguan);
        // Each boolean is written as a single byte, 1 or 0, which the constructor turns back with
        // != 0.
        dest.writeByte((byte) (isExpert ? 1 : 0));
        dest.writeString(hostlogo);
        dest.writeString(guestlogo);
        dest.writeString(isHot);
        dest.writeString(isQbt);
        dest.writeString(belongPlayWay);
        dest.writeString(belongLotteryId);
        dest.writeString(parentName);
        dest.writeByte((byte) (isParent ? 1 : 0));
        dest.writeByte((byte) (isCurrent ? 1 : 0));
        dest.writeByte((byte) (isDanguan ? 1 : 0));
        dest.writeByte((byte) (isDan ? 1 : 0));
        dest.writeDouble(oddsRangeForSort);
        dest.writeDouble(smallestOdd);
        dest.writeString(selected);
        // The seven pick lists go last, in the same order the constructor reads them.
        dest.writeStringList(selectedList);
        dest.writeStringList(letSelectedList);
        dest.writeStringList(scoreSelectedList);
        dest.writeStringList(allScoreSelectedList);
        dest.writeStringList(halfAllSelectedList);
        dest.writeStringList(winScoreSelectedList);
        dest.writeStringList(bigSmallSelectedList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /**
     * The platform uses this static field to rebuild a JCBean from a Bundle or an Intent extra.
     */
    public static final Creator<JCBean> CREATOR = new Creator<JCBean>() {
        @Override
        public JCBean createFromParcel(Parcel in) {
            return new JCBean(in);
        }

        @Override
        public JCBean[] newArray(int size) {
            return new JCBean[size];
        }
    };

    /** True when any market has a pick. */
    public boolean isSelected() {
        // A pick in any one of the seven lists is enough, so a match with only a handicap pick
        // counts as selected.
        return !selectedList.isEmpty() || !letSelectedList.isEmpty() || !scoreSelectedList.isEmpty()
                || !allScoreSelectedList.isEmpty() || !halfAllSelectedList.isEmpty()
                || !winScoreSelectedList.isEmpty() || !bigSmallSelectedList.isEmpty();
    }

    /** The win/draw/lose picks, comma-separated. */
    public String getSelected() {
        // Picks [x, y] give "x,y", and an empty list gives an empty string.
        return TextUtils.join(",", selectedList);
    }

    /**
     * Handicap picks joined the same way; an empty string when there are none.
     */
    public String getLetselected() {
        return TextUtils.join(",", letSelectedList);
    }

    /**
     * Basketball big/small picks joined the same way.
     */
    public String getBigSmallSelected() {
        return TextUtils.join(",", bigSmallSelectedList);
    }

    /** True when some market of this match is open for single-match bets. */
    public boolean isDanguan() {
        // Checks the five market codes in turn and stops at the first open one; with empty or null
        // code lists every check fails and the result is false. This method works from the strings
        // and neither reads nor updates the isDanguan field.
        for (String code : new String[]{"10", "01", "02", "03", "04"}) {
            if (isOpen(code)) {
                return true;
            }
        }
        return false;
    }

    private boolean isOpen(String code) {
        // A code must appear in includeDanguan and not in excludeDanguan: include "10,01" with
        // exclude "01" opens only "10". Items are compared whole and untrimmed, so "10" does not
        // match "110", and a space after a comma keeps an item from matching.
        return codes(includeDanguan).contains(code) && !codes(excludeDanguan).contains(code);
    }

    private static List<String> codes(String list) {
        // Null or empty gives an empty list, so a missing include list closes every market; the
        // list from Arrays.asList is fixed-size and is only read here.
        return TextUtils.isEmpty(list) ? new ArrayList<String>() : Arrays.asList(list.split(","));
    }

    /** Win/draw/lose (football) or win/lose (basketball, lottery id "200"); the codes are shared. */
    public boolean isWinLoseDanguan(String lotteryId) {
        return isOpen("10");
    }

    public boolean isLetWinLoseDanguan(String lotteryId) {
        return isOpen("01");
    }

    /** Total goals (football) or big/small (basketball). */
    public boolean isAllScoreOrBigSmallDanguan(String lotteryId) {
        return isOpen("03");
    }

    public boolean isFootballScoreDanguan() {
        return isOpen("02");
    }

    /**
     * Football score and basketball win margin share code "02", so this returns the same answer as
     * isFootballScoreDanguan.
     */
    public boolean isWinScoreDanguan() {
        return isOpen("02");
    }

    public boolean isFootballHalfAllDanguan() {
        return isOpen("04");
    }

    /** The odds of the first two markets of a mixed-play match (win/lose, then handicap). */
    public List<List<String>> getMiniMixOdds() {
        // Each comma part is one market, trimmed and then split on single spaces. For example,
        // odds "1.5 3.2 4.0, 1.8 2.0" gives [[1.5, 3.2, 4.0], [1.8, 2.0]]; null or empty odds give
        // an empty list.
        List<List<String>> markets = new ArrayList<>();
        if (!TextUtils.isEmpty(odds)) {
            String[] parts = odds.split(",");
            // The i < 2 bound keeps at most two markets, even when odds lists five.
            for (int i = 0; i < parts.length && i < 2; i++) {
                markets.add(Arrays.asList(parts[i].trim().split(" ")));
            }
        }
        return markets;
    }

    private String mixResult(int market) {
        // Splits result again on every call. With result "3,1", market 0 gives "3", market 1 gives
        // "1", and markets 2 to 4 give "". split drops trailing empty parts, so "3,," reads as one
        // market, and the length check still returns "" for the missing ones.
        String[] parts = TextUtils.isEmpty(result) ? new String[0] : result.split(",");
        return market < parts.length ? parts[market] : "";
    }

    /**
     * Indexes 0 to 4 follow the market order win/lose, handicap, score, total goals, half/full
     * time.
     */
    public String getMixWinLoseResult() {
        return mixResult(0);
    }

    public String getMixLetWinLoseResult() {
        return mixResult(1);
    }

    public String getMixScoreResult() {
        return mixResult(2);
    }

    public String getMixAllScoreResult() {
        return mixResult(3);
    }

    public String getMixhalfAllResult() {
        return mixResult(4);
    }

    /** " 周三001" style: the week of dateAndweek ("date_week") and the match number. */
    public String getShowMatchDate() {
        // Takes the part after the first underscore. With dateAndweek "d_周三" and matchNo "001" the
        // result is " 周三001". Without an underscore the week is empty, and a null matchNo adds
        // nothing, which leaves only the leading space.
        String week = dateAndweek != null && dateAndweek.contains("_") ? dateAndweek.split("_")[1] : "";
        return " " + week + (matchNo == null ? "" : matchNo);
    }

    /** "12-25 19:55截止" from the deadline "yyyy-MM-dd HH:mm:ss". */
    public String getShowDeadLines() {
        // Values shorter than 16 characters come back unchanged, and null becomes ""; substring(5,
        // 16) would throw on them.
        if (TextUtils.isEmpty(deadLine) || deadLine.length() < 16) {
            return deadLine == null ? "" : deadLine;
        }
        // In "yyyy-MM-dd HH:mm:ss", characters 5 to 15 are "MM-dd HH:mm", so the year and the
        // seconds are dropped.
        return deadLine.substring(5, 16) + "截止";
    }
}
