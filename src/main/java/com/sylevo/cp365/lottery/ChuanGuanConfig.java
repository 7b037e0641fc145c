/*
 * Supplies fixed lists of parlay options, built on first call and cached in public static fields.
 * Each entry is a two-element String array holding a match count and a display label. Each getter
 * fills and returns a different field: getAllChuanGuan fills chuanGuanWithSingle with the single
 * option plus 2串1 to 8串1, and getChuanGuanWithSingle fills chuanGuanOnly with 2串1 to 8串1 only.
 * getChuanGuanOnly fills allChuanGuan with every option, including the multi-combination ones.
 * Later calls return the same list instance, so a caller that modifies a returned list changes it
 * for every later caller.
 */
package com.sylevo.cp365.lottery;

import java.util.ArrayList;

public class ChuanGuanConfig {
    /**
     * Cache filled by getChuanGuanOnly; it stays null until that method runs.
     */
    public static ArrayList<String[]> allChuanGuan;
    public static ArrayList<String[]> chuanGuanWithSingle;
    public static ArrayList<String[]> chuanGuanOnly;

    /**
     * Builds eight entries on first call: "1" with the single-match label, then "2" through "8",
     * each paired with its N串1 label.
     */
    public static ArrayList<String[]> getAllChuanGuan() {
        // The null check is the only guard, so the list is built once; a list assigned to the
        // public field beforehand is returned unchanged.
        if (chuanGuanWithSingle == null) {
            chuanGuanWithSingle = new ArrayList<>();

            chuanGuanWithSingle.add(new String[]{"1", "单关"});
            chuanGuanWithSingle.add(new String[]{"2", "2串1"});
            chuanGuanWithSingle.add(new String[]{"3", "3串1"});
            chuanGuanWithSingle.add(new String[]{"4", "4串1"});
            chuanGuanWithSingle.add(new String[]{"5", "5串1"});
            chuanGuanWithSingle.add(new String[]{"6", "6串1"});
            chuanGuanWithSingle.add(new String[]{"7", "7串1"});
            chuanGuanWithSingle.add(new String[]{"8", "8串1"});
        }
        return chuanGuanWithSingle;
    }

    public static ArrayList<String[]> getChuanGuanWithSingle() {
        // Same lazy pattern as above but starting at two matches, giving seven entries and no
        // single-match option.
        if (chuanGuanOnly == null) {
            chuanGuanOnly = new ArrayList<>();
            chuanGuanOnly.add(new String[]{"2", "2串1"});
            chuanGuanOnly.add(new String[]{"3", "3串1"});
            chuanGuanOnly.add(new String[]{"4", "4串1"});
            chuanGuanOnly.add(new String[]{"5", "5串1"});
            chuanGuanOnly.add(new String[]{"6", "6串1"});
            chuanGuanOnly.add(new String[]{"7", "7串1"});
            chuanGuanOnly.add(new String[]{"8", "8串1"});
        }
        return chuanGuanOnly;
    }

    public static ArrayList<String[]> getChuanGuanOnly() {
        if (allChuanGuan == null) {
            allChuanGuan = new ArrayList<>();

            allChuanGuan.add(new String[]{"1", "单关"});
            allChuanGuan.add(new String[]{"2", "2串1"});
            allChuanGuan.add(new String[]{"3", "3串1"});
            allChuanGuan.add(new String[]{"4", "4串1"});
            allChuanGuan.add(new String[]{"5", "5串1"});
            allChuanGuan.add(new String[]{"6", "6串1"});
            allChuanGuan.add(new String[]{"7", "7串1"});
            allChuanGuan.add(new String[]{"8", "8串1"});
            // From here the first element repeats earlier counts: it holds the number before 串, so
            // "3" appears for 3串1, 3串3 and 3串4 and cannot serve as a unique key.
            allChuanGuan.add(new String[]{"3", "3串3"});
            allChuanGuan.add(new String[]{"3", "3串4"});
            allChuanGuan.add(new String[]{"4", "4串4"});
            allChuanGuan.add(new String[]{"4", "4串5"});
            allChuanGuan.add(new String[]{"4", "4串6"});
            allChuanGuan.add(new String[]{"4", "4串11"});
            allChuanGuan.add(new String[]{"5", "5串5"});
            allChuanGuan.add(new String[]{"5", "5串6"});
            allChuanGuan.add(new String[]{"5", "5串10"});
            allChuanGuan.add(new String[]{"5", "5串16"});
            allChuanGuan.add(new String[]{"5", "5串20"});
            allChuanGuan.add(new String[]{"5", "5串26"});
            allChuanGuan.add(new String[]{"6", "6串6"});
            allChuanGuan.add(new String[]{"6", "6串7"});
            allChuanGuan.add(new String[]{"6", "6串15"});
            allChuanGuan.add(new String[]{"6", "6串20"});
            allChuanGuan.add(new String[]{"6", "6串22"});
            allChuanGuan.add(new String[]{"6", "6串35"});
            allChuanGuan.add(new String[]{"6", "6串42"});
            allChuanGuan.add(new String[]{"6", "6串50"});
            allChuanGuan.add(new String[]{"6", "6串57"});
            allChuanGuan.add(new String[]{"7", "7串7"});
            allChuanGuan.add(new String[]{"7", "7串8"});
            allChuanGuan.add(new String[]{"7", "7串21"});
            allChuanGuan.add(new String[]{"7", "7串35"});
            allChuanGuan.add(new String[]{"7", "7串120"});
            allChuanGuan.add(new String[]{"8", "8串8"});
            allChuanGuan.add(new String[]{"8", "8串9"});
            allChuanGuan.add(new String[]{"8", "8串28"});
            allChuanGuan.add(new String[]{"8", "8串56"});
            allChuanGuan.add(new String[]{"8", "8串70"});
            allChuanGuan.add(new String[]{"8", "8串247"});
        }
        return allChuanGuan;
    }
}
