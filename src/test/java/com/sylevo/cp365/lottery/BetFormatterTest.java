package com.sylevo.cp365.lottery;

import static org.junit.Assert.assertEquals;

import com.sylevo.cp365.caipiaodata.JCBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bet strings the football, basketball and 竞彩 confirm screens send.
 */
public class BetFormatterTest {

    static JCBean match(String id) {
        JCBean bean = new JCBean();
        bean.matchId = id;
        return bean;
    }

    @Test
    public void wagerTakesThePicksOfThePlayType() {
        JCBean first = match("1001");
        first.selectedList.addAll(Arrays.asList("胜", "平"));
        first.letSelectedList.add("负");
        JCBean second = match("1002");
        second.selectedList.add("负");
        JCBean unpicked = match("1003");
        ArrayList<JCBean> bets = new ArrayList<>(Arrays.asList(first, second, unpicked));

        assertEquals("1001:胜,平;1002:负", BetFormatter.buildWager(bets, (byte) 1));
        // 让球 reads the other list; a match without picks there is left out
        assertEquals("1001:负", BetFormatter.buildWager(bets, (byte) 15));
        // a mixed play type sends every list of a match, tagged
        assertEquals("1001:SPF=胜/平+RQSPF=负;1002:SPF=负", BetFormatter.buildWager(bets, (byte) 16));
        // 竞彩足球's 胜平负 and 让球 are its record codes 10 and 01, as its 抄单 reads them
        assertEquals("20101", BetFormatter.getPlayId("201", (byte) 15));
        assertEquals("10", BetFormatter.getPlayTypeCode("201", (byte) 1));
    }

    @Test
    public void planCarriesPassesCountsAndWager() {
        JCBean bean = match("1001");
        bean.selectedList.add("胜");
        assertEquals("201|10|2x1,3x1|4|2|16|1001:胜", BetFormatter.formatPlan(Arrays.asList("2串1", "3串1"),
                Arrays.asList(bean), "4", "2", "16", "201", (byte) 1));

        JCBean team = match("m");
        team.selected = "07";
        // the champion guess lists the picked team numbers, with 单关 as its pass
        assertEquals("20106|00|单关|1|1|2|07", BetFormatter.formatSimplePlan(new ArrayList<String>(),
                Arrays.asList(team, match("m")), "1", "2", "1", "20106", (byte) 0));
    }
}
