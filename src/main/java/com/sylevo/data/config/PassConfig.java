package com.sylevo.data.config;

import java.util.ArrayList;

/**
 * The pass types (串关) a play offers, each as {matches it needs, name}: "2串1" to "8串1".
 */
public class PassConfig {

    public static ArrayList<String[]> getOptions(int playId) {
        ArrayList<String[]> options = new ArrayList<String[]>();
        for (int matches = 2; matches <= 8; matches++) {
            options.add(new String[]{String.valueOf(matches), matches + "串1"});
        }
        return options;
    }

    public static ArrayList<String[]> getPassTypes(int playId) {
        return getOptions(playId);
    }
}
