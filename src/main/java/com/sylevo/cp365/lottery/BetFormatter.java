package com.sylevo.cp365.lottery;

import android.text.TextUtils;

import com.sylevo.cp365.caipiaodata.JCBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the bet strings that the bet and bonus requests send for the match lotteries.
 * <ul>
 * <li>Play type code: the play type as two digits ("03", "04"), 竞彩足球's 1, 15 and 2 as "10", "01" and "05", 竞彩篮球's 11
 * to 14 as "06" to "09"; play id: lottery id and code ("20110").</li>
 * <li>Wager: one entry per match, "matchId:pick,pick", joined with ";" (e.g. "1001:胜,平;1002:负").
 * The picks come from the list of the play type: 1 胜平负, 11 胜负, 15 让球胜平负, 12 让分, 14 大小分; any other
 * play type (a mix) sends every list, each as "tag=pick/pick" joined with "+".</li>
 * <li>Plan: "lotteryId|code|passes|betCount|multiple|amount|wager", the passes as "2x1,3x1" or
 * "单关"; a champion plan lists the picked team numbers instead of a wager.</li>
 * </ul>
 */
public class BetFormatter {
    static final String[] MIX_TAGS = {"SPF", "RQSPF", "BF", "ZJQ", "BQC", "SFC", "DXF"};

    public static String getPlayTypeCode(String lotteryId, byte playType) {
        // 竞彩足球's plays 1, 15, 2 are its record codes 10, 01, 05 (as a record's 抄单 reads them back);
        // 竞彩篮球's 11 to 14 are its record codes 06 to 09
        if ("201".equals(lotteryId) && (playType == 1 || playType == 15 || playType == 2)) {
            return playType == 1 ? "10" : playType == 15 ? "01" : "05";
        }
        return String.format("%02d", "200".equals(lotteryId) && playType >= 11 && playType <= 14 ? playType - 5 : playType);
    }

    public static String getPlayId(String lotteryId, byte playType) {
        return lotteryId + getPlayTypeCode(lotteryId, playType);
    }

    static List<List<String>> allLists(JCBean bean) {
        List<List<String>> lists = new ArrayList<>();
        lists.add(bean.selectedList);
        lists.add(bean.letSelectedList);
        lists.add(bean.scoreSelectedList);
        lists.add(bean.allScoreSelectedList);
        lists.add(bean.halfAllSelectedList);
        lists.add(bean.winScoreSelectedList);
        lists.add(bean.bigSmallSelectedList);
        return lists;
    }

    /**
     * The picks of one match for the play type, or null when the match has none.
     */
    static String picksOf(JCBean bean, byte playType) {
        List<String> picks;
        switch (playType) {
            case 1:
            case 11:
                picks = bean.selectedList;
                break;
            case 15:
            case 12:
                picks = bean.letSelectedList;
                break;
            case 14:
                picks = bean.bigSmallSelectedList;
                break;
            default:
                StringBuilder mix = new StringBuilder();
                List<List<String>> lists = allLists(bean);
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i) != null && !lists.get(i).isEmpty()) {
                        if (mix.length() > 0) {
                            mix.append("+");
                        }
                        mix.append(MIX_TAGS[i]).append("=").append(TextUtils.join("/", lists.get(i)));
                    }
                }
                return mix.length() == 0 ? null : mix.toString();
        }
        return picks == null || picks.isEmpty() ? null : TextUtils.join(",", picks);
    }

    public static String buildWager(List<JCBean> betList, byte playType) {
        StringBuilder wager = new StringBuilder();
        for (JCBean bean : betList) {
            String picks = picksOf(bean, playType);
            if (picks == null) {
                continue;
            }
            if (wager.length() > 0) {
                wager.append(";");
            }
            wager.append(bean.matchId).append(":").append(picks);
        }
        return wager.toString();
    }

    public static String buildBetCode(List<JCBean> betList, byte playType) {
        return buildWager(betList, playType);
    }

    static String joinPasses(List<String> chuanfaList) {
        if (chuanfaList == null || chuanfaList.isEmpty()) {
            return "单关";
        }
        StringBuilder passes = new StringBuilder();
        for (String pass : chuanfaList) {
            if (passes.length() > 0) {
                passes.append(",");
            }
            passes.append(pass.replace("串", "x"));
        }
        return passes.toString();
    }

    public static String formatPlan(List<String> chuanfaList, List<JCBean> betList, String betCount, String multiple,
                                    String totalAmount, String lotteryId, byte playType) {
        return lotteryId + "|" + getPlayTypeCode(lotteryId, playType) + "|" + joinPasses(chuanfaList) + "|" + betCount
                + "|" + multiple + "|" + totalAmount + "|" + buildWager(betList, playType);
    }

    /**
     * The plan of a one-pick lottery such as the champion guess: the picked entries' selections
     * (team numbers), joined with ",".
     */
    public static String formatSimplePlan(List<String> chuanfaList, List<JCBean> betList, String betCount, String totalAmount,
                                          String multiple, String lotteryId, byte playType) {
        StringBuilder picks = new StringBuilder();
        for (JCBean bean : betList) {
            if (TextUtils.isEmpty(bean.selected)) {
                continue;
            }
            if (picks.length() > 0) {
                picks.append(",");
            }
            picks.append(bean.selected);
        }
        return lotteryId + "|" + getPlayTypeCode(lotteryId, playType) + "|" + joinPasses(chuanfaList) + "|" + betCount
                + "|" + multiple + "|" + totalAmount + "|" + picks;
    }
}
