package com.zentarex.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Bet counting of the jingcai / football-game confirm screens. */
public class CombinationUtilsTest {

    @Test
    public void passTypesCountEveryParlayOfTheirSizes() {
        // 2串1 over picks 2 and 3: 6 bets.
        assertEquals(6, CombinationUtils.countBets("2_1", Arrays.asList(2, 3)));
        // 3串4 = three 2串1 + one 3串1: 2*1 + 2*3 + 1*3 + 2*1*3.
        assertEquals(2 + 6 + 3 + 6, CombinationUtils.countBets("3_4", Arrays.asList(2, 1, 3)));
        // 4串11 with one pick each: C(4,2) + C(4,3) + C(4,4).
        assertEquals(11, CombinationUtils.countByType("4_11", Arrays.asList(1, 1, 1, 1)));
        // fewer matches than the parlay needs give no bets; an unknown type none either
        assertEquals(0, CombinationUtils.getBetCount("3_1", Arrays.asList(2, 2)));
        assertEquals(0, CombinationUtils.countBets("4_7", Arrays.asList(1, 1, 1, 1)));
    }

    @Test
    public void combinationsAndProductsKeepOrder() {
        List<List<Integer>> matches = Arrays.asList(Arrays.asList(1), Arrays.asList(2), Arrays.asList(3, 4));
        List<List<List<Integer>>> pairs = new ArrayList<>();
        CombinationUtils.combine(matches, 2, pairs);
        assertEquals(3, pairs.size());
        assertEquals(Arrays.asList(Arrays.asList(2), Arrays.asList(3, 4)), pairs.get(2));

        List<List<Integer>> product = new ArrayList<>();
        CombinationUtils.cartesianProduct(matches, product);
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(1, 2, 4)), product);
    }
}
