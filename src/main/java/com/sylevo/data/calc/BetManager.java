package com.sylevo.data.calc;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the notes of a pass (串关) bet and sends the total to the registered handler as arg1 of
 * a message (what 0).
 */
public class BetManager {

    private static BetManager instance;
    private Handler handler;

    public static synchronized BetManager getInstance() {
        if (instance == null) {
            instance = new BetManager();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setResultHandler(Handler handler) {
        setHandler(handler);
    }

    public void calculate(int[] counts, List<String> passTypes, Boolean[] danFlags, boolean useDan, int multiple) {
        placeBet(counts, passTypes, danFlags, useDan, multiple);
    }

    /**
     * counts[i] is the number of picks on match i. Each pass type "n串1" takes every set of n
     * matches; with useDan, only the sets holding all dan matches (danFlags) count. A set gives the
     * product of its matches' picks, and the total is the sum over all sets and pass types, times
     * multiple.
     */
    public void placeBet(int[] counts, List<String> passTypes, Boolean[] danFlags, boolean useDan, int multiple) {
        int total = count(counts, passTypes, danFlags, useDan) * multiple;
        if (handler != null) {
            handler.obtainMessage(0, total, 0).sendToTarget();
        }
    }

    static int count(int[] counts, List<String> passTypes, Boolean[] danFlags, boolean useDan) {
        int total = 0;
        for (String passType : passTypes) {
            int size;
            try {
                size = Integer.parseInt(passType.substring(0, passType.indexOf('串')));
            } catch (RuntimeException e) {
                continue;
            }
            total += combinations(counts, danFlags, useDan, size, 0, new ArrayList<Integer>());
        }
        return total;
    }

    private static int combinations(int[] counts, Boolean[] danFlags, boolean useDan, int size, int from,
                                    List<Integer> chosen) {
        if (chosen.size() == size) {
            if (useDan && danFlags != null) {
                for (int i = 0; i < counts.length && i < danFlags.length; i++) {
                    if (Boolean.TRUE.equals(danFlags[i]) && !chosen.contains(i)) {
                        return 0;
                    }
                }
            }
            int notes = 1;
            for (int index : chosen) {
                notes *= counts[index];
            }
            return notes;
        }
        int sum = 0;
        for (int i = from; i < counts.length; i++) {
            chosen.add(i);
            sum += combinations(counts, danFlags, useDan, size, i + 1, chosen);
            chosen.remove(chosen.size() - 1);
        }
        return sum;
    }
}
