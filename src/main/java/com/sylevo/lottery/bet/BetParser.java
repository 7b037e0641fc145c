package com.sylevo.lottery.bet;

import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.lottery.model.MatchItem;
import com.sylevo.lottery.model.SingleBet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Reads the stored contents of a bet record back into bet lines, to bet them again. A number
 * lottery line holds its positions (or zones) separated by '|', each a comma-separated list of
 * numbers; a 14-match line holds one match's picks ("3", "31", "310"); a single-match or jingcai
 * line is "matchId:picks" with comma-separated picks, or the detail's row
 * "no||matchId||host||guest||picks||score||result" with the picks split by "," or "/" (a 14-match row's picks as above).
 */
public class BetParser {

    /**
     * firstCode and secondCode are the lottery's note counting codes as its picker sets them (6 and 6: positional); a null
     * play code is the picker's: "01" (单式) for a line of one note, else "02" (复式).
     */
    static ArrayList<BetItem> parseNumbers(List<String> contents, String playCode, String wayName, int firstCode, int secondCode) {
        ArrayList<BetItem> items = new ArrayList<BetItem>();
        if (contents == null) {
            return items;
        }
        for (String content : contents) {
            HashMap<Integer, Vector<String>> numbers = new HashMap<Integer, Vector<String>>();
            String[] positions = content.split("\\|");
            long notes = 1;
            for (int i = 0; i < positions.length; i++) {
                Vector<String> picked = new Vector<String>();
                for (String number : positions[i].split(",")) {
                    if (number.trim().length() > 0) {
                        picked.add(number.trim());
                    }
                }
                numbers.put(i, picked);
                notes *= firstCode == 6 && secondCode == 6 ? picked.size() : i > 1 ? 1 : choose(picked.size(), i == 0 ? firstCode : secondCode);
            }
            String code = playCode != null ? playCode : notes == 1 ? "01" : "02";
            String way = playCode != null ? wayName : notes == 1 ? "单式" : "复式";
            items.add(new BetItem(numbers, code, way, (byte) firstCode, (byte) secondCode));
        }
        return items;
    }

    static ArrayList<BetItem> parseNumbers(List<String> contents, String playCode, String wayName) {
        return parseNumbers(contents, playCode, wayName, 0, 0);
    }

    private static long choose(int n, int k) {
        long c = 1;
        for (int i = 0; i < k; i++) {
            c = c * (n - i) / (i + 1);
        }
        return c;
    }

    public static ArrayList<BetItem> parsePailie3(List<String> contents, String playType, String playWay, byte betCode) {
        return parseNumbers(contents, playType, playWay);
    }

    public static ArrayList<BetItem> parsePailie5(List<String> contents) {
        return parseNumbers(contents, "01", "");
    }

    public static ArrayList<BetItem> parseQilecai(List<String> contents, String betWay) {
        return parseNumbers(contents, "01", betWay);
    }

    public static ArrayList<BetItem> parseQixingcai(List<String> contents) {
        return parseNumbers(contents, null, "", 6, 6);
    }

    public static ArrayList<BetItem> parse22Select5(List<String> contents) {
        return parseNumbers(contents, "01", "");
    }

    public static ArrayList<BetItem> parseDaletou(List<String> contents, String betWay) {
        return parseNumbers(contents, "01", betWay);
    }

    public static ArrayList<BetItem> parseShuangseqiu(List<String> contents) {
        return parseNumbers(contents, null, "", 6, 1);
    }

    public static ArrayList<BetItem> parse11Select5(List<String> contents, byte betCode, String playWay) {
        return parseNumbers(contents, String.valueOf(betCode), playWay);
    }

    public static ArrayList<BetItem> parseFucai3d(List<String> contents, String playType, String betWay) {
        return parseNumbers(contents, playType, betWay);
    }

    public static ArrayList<MatchItem> parseZucai(List<String> contents) {
        ArrayList<MatchItem> items = new ArrayList<MatchItem>();
        if (contents == null) {
            return items;
        }
        for (String content : contents) {
            MatchItem item = new MatchItem();
            String[] row = content.split("\\|\\|", -1);
            item.code = (row.length > 4 ? row[4] : content).trim();
            item.winSelected = item.code.contains("3");
            item.drawSelected = item.code.contains("1");
            item.loseSelected = item.code.contains("0");
            items.add(item);
        }
        return items;
    }

    private static ArrayList<SingleBet> parseSingles(List<String> contents) {
        ArrayList<SingleBet> bets = new ArrayList<SingleBet>();
        if (contents == null) {
            return bets;
        }
        for (String content : contents) {
            // a record's row: no||matchId||host||guest||picks||score||result
            String[] row = content.split("\\|\\|", -1);
            String[] parts = row.length > 4 ? new String[]{row[1], row[4].replace("/", ",")} : content.split(":", 2);
            SingleBet bet = new SingleBet();
            bet.playId = parts[0].trim();
            bet.matchId = parts[0].trim();
            bet.selected = parts.length > 1 ? parts[1].trim() : "";
            if (row.length > 4) {
                bet.hostName = row[2];
                bet.guestName = row[3];
            }
            bets.add(bet);
        }
        return bets;
    }

    public static ArrayList<SingleBet> parseBeidan(List<String> contents) {
        return parseSingles(contents);
    }

    public static ArrayList<SingleBet> parseJingcaiBasketball(List<String> contents, String playType) {
        return parseSingles(contents);
    }

    public static ArrayList<JCBean> parseJingcaiFootball(List<String> contents, String playType) {
        ArrayList<JCBean> beans = new ArrayList<JCBean>();
        if (contents == null) {
            return beans;
        }
        for (String content : contents) {
            // a record's row (no||matchId||host||guest||picks||score||result) or "matchId:picks"
            String[] row = content.split("\\|\\|", -1);
            String[] parts = row.length > 4 ? new String[]{row[1], row[4].replace("/", ",")} : content.split(":", 2);
            JCBean bean = new JCBean();
            bean.matchId = parts[0].trim();
            bean.selected = parts.length > 1 ? parts[1].trim() : "";
            if (row.length > 4) {
                // a row carries no odds: the confirm sends the picks without them
                bean.odds = "";
                bean.matchNo = row[0];
                bean.hostTeam = row[2];
                bean.guestTeam = row[3];
            }
            // 让球 (record code 01) picks go to the handicap list, as its confirm (play 15) reads them
            List<String> picks = new ArrayList<String>(Arrays.asList(bean.selected.split(",")));
            if ("01".equals(playType)) {
                bean.letSelectedList = picks;
            } else {
                bean.selectedList = picks;
            }
            beans.add(bean);
        }
        return beans;
    }
}
