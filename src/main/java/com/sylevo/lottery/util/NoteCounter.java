package com.sylevo.lottery.util;

import java.util.HashMap;
import java.util.Vector;

/**
 * Counts the notes of a positional number bet.
 */
public class NoteCounter {

    /**
     * The product of the numbers picked at each position: every position needs at least one, so
     * an empty position (or no positions) gives 0. The two codes name the lottery's play and are
     * the same for every positional play.
     */
    public static int count(HashMap<Integer, Vector<String>> selected, byte lotteryCode, byte playCode) {
        if (selected == null || selected.isEmpty()) {
            return 0;
        }
        int notes = 1;
        for (Vector<String> numbers : selected.values()) {
            if (numbers == null || numbers.isEmpty()) {
                return 0;
            }
            notes *= numbers.size();
        }
        return notes;
    }
}
