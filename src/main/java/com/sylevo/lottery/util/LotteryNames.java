/*
 * Maps the server's lottery codes to display names, and for the Beijing single and 11-choose-5
 * lotteries also play codes to play names, from three static tables filled once when the class
 * loads. Every name lookup gives "" instead of null for a null or unknown code, so callers can
 * concatenate results directly. It also splits a draw's number string into single numbers and
 * trims server values.
 */
package com.sylevo.lottery.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Names of the lotteries and their plays by the codes the server uses.
 */
public class LotteryNames {

    /**
     * Keys are strings compared exactly, so "001" and "1" are different codes and only the first
     * is known.
     */
    private static final Map<String, String> NAMES = new HashMap<String, String>();
    /**
     * Play names of lottery 400, keyed by a two-digit play code.
     */
    private static final Map<String, String> BEIDAN_PLAYS = new HashMap<String, String>();
    /**
     * One table shared by lotteries 119 and 121; getPlayName picks it for both.
     */
    private static final Map<String, String> SELECT5_PLAYS = new HashMap<String, String>();

    static {
        NAMES.put("201", "竞彩足球");
        NAMES.put("200", "竞彩篮球");
        NAMES.put("300", "胜负彩");
        NAMES.put("301", "任选九");
        NAMES.put("110", "七星彩");
        NAMES.put("001", "双色球");
        NAMES.put("113", "大乐透");
        NAMES.put("003", "七乐彩");
        NAMES.put("002", "3D");
        NAMES.put("108", "排列三");
        NAMES.put("109", "排列五");
        NAMES.put("400", "北京单场");
        NAMES.put("20106", "竞彩冠军");
        NAMES.put("20107", "竞彩冠亚军");
        BEIDAN_PLAYS.put("01", "单场胜平负");
        BEIDAN_PLAYS.put("02", "上下盘单双");
        BEIDAN_PLAYS.put("03", "单场总进球数");
        BEIDAN_PLAYS.put("04", "单场半场胜平负");
        BEIDAN_PLAYS.put("05", "单场比分");
        SELECT5_PLAYS.put("02", "任选二");
        SELECT5_PLAYS.put("03", "任选三");
        SELECT5_PLAYS.put("04", "任选四");
        SELECT5_PLAYS.put("05", "任选五");
        SELECT5_PLAYS.put("06", "任选六");
        SELECT5_PLAYS.put("07", "任选七");
        SELECT5_PLAYS.put("08", "任选八");
        SELECT5_PLAYS.put("09", "前一直选");
        SELECT5_PLAYS.put("10", "前二直选");
        SELECT5_PLAYS.put("11", "前三直选");
        SELECT5_PLAYS.put("12", "前二组选");
        SELECT5_PLAYS.put("13", "前三组选");
    }

    /**
     * "" for an unknown code.
     */
    public static String getLotteryName(String lotteryId) {
        String name = lotteryId == null ? null : NAMES.get(lotteryId);
        return name == null ? "" : name;
    }

    /**
     * Same result as getLotteryName.
     */
    public static String getName(String lotteryId) {
        return getLotteryName(lotteryId);
    }

    /**
     * The play's name for Beijing single (400) and 11-choose-5 (119, 121) plays; "" otherwise.
     */
    public static String getPlayName(String lotteryId, String playType) {
        // Stays null for any other lottery, which the lookup below turns into "".
        Map<String, String> plays = null;
        if ("400".equals(lotteryId)) {
            plays = BEIDAN_PLAYS;
        } else if ("119".equals(lotteryId) || "121".equals(lotteryId)) {
            plays = SELECT5_PLAYS;
        }
        String name = plays == null || playType == null ? null : plays.get(playType);
        return name == null ? "" : name;
    }

    /**
     * Takes its arguments in the reverse order of getPlayName: play type first.
     */
    public static String getPlayTypeName(String playType, String lotteryId) {
        return getPlayName(lotteryId, playType);
    }

    /**
     * Joins the two names with nothing between: lottery 400 with play "01" gives 北京单场单场胜平负, while
     * 119 with "02" gives only 任选二, as 119 has no lottery name here.
     */
    public static String getPlayTypeTitle(String playType, String lotteryId) {
        return getLotteryName(lotteryId) + getPlayName(lotteryId, playType);
    }

    /**
     * The numbers of a draw, split at commas, spaces, '+', '#' and '|'.
     */
    public static List<String> splitDrawNumbers(String drawNumber) {
        List<String> numbers = new ArrayList<String>();
        if (drawNumber == null) {
            return numbers;
        }
        // Inside the brackets '+' and '|' are literal, and a run of separators counts as one; a
        // leading separator yields an empty first part, which the check below drops, so " 01,
        // 02+03" gives 01, 02, 03.
        for (String number : drawNumber.split("[,\\s+#|]+")) {
            if (number.length() > 0) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * A server value as text: null becomes "", and surrounding blanks go.
     */
    public static String format(String value) {
        // Only surrounding whitespace goes; spaces inside the value stay.
        return value == null ? "" : value.trim();
    }
}
