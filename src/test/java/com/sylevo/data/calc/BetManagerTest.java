/*
 * Unit tests of the note counts. BetManager.count takes the picks per match, the pass types, a dan
 * flag per match and a flag for whether dan is used. NoteCounter.count multiplies the picks of
 * each position.
 */
package com.sylevo.data.calc;

import static org.junit.Assert.assertEquals;

import com.sylevo.lottery.util.NoteCounter;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/**
 * The note counts the bet screens show: pass bets (n串1, with dan matches) and positional numbers.
 */
public class BetManagerTest {

    @Test
    public void passBetsCountEveryCombinationOfTheirSize() {
        int[] picks = {2, 1, 3};
        Boolean[] noDan = {false, false, false};

        // With picks 2, 1 and 3 the pairs give 2·1 + 2·3 + 1·3 = 11. 3串1 gives 2·1·3 = 6, and two
        // types add up to 17.
        assertEquals(2 + 6 + 3, BetManager.count(picks, Collections.singletonList("2串1"), noDan, true));
        assertEquals(6, BetManager.count(picks, Collections.singletonList("3串1"), noDan, true));
        assertEquals(11 + 6, BetManager.count(picks, Arrays.asList("2串1", "3串1"), noDan, true));
    }

    @Test
    public void danMatchesMustBeInEveryCombinationWhenUsed() {
        int[] picks = {2, 1, 3};
        Boolean[] danFirst = {true, false, false};

        // With match one as dan, only the pairs holding it count: 2·1 + 2·3 = 8. With the last
        // flag false the dan is ignored and all 11 count.
        assertEquals(2 + 6, BetManager.count(picks, Collections.singletonList("2串1"), danFirst, true));
        assertEquals(11, BetManager.count(picks, Collections.singletonList("2串1"), danFirst, false));
        // A type with no size before 串 counts nothing.
        assertEquals(0, BetManager.count(picks, Collections.singletonList("串1"), danFirst, true));
    }

    @Test
    public void positionalNotesAreTheProductOfEachPositionsPicks() {
        HashMap<Integer, Vector<String>> picked = new HashMap<Integer, Vector<String>>();
        picked.put(0, new Vector<String>(Arrays.asList("1", "2", "3")));
        picked.put(1, new Vector<String>(Collections.singletonList("4")));
        // Positions with 3 and 1 picks make 3·1 = 3 notes; an empty position makes the product 0,
        // and so does no position at all.
        assertEquals(3, NoteCounter.count(picked, (byte) 6, (byte) 6));

        picked.put(2, new Vector<String>());
        assertEquals(0, NoteCounter.count(picked, (byte) 6, (byte) 6));
        assertEquals(0, NoteCounter.count(new HashMap<Integer, Vector<String>>(), (byte) 6, (byte) 6));
    }
}
