package com.sylevo.lottery.data;

import java.util.ArrayList;

/**
 * The recent draws of a number lottery: the numbers as text lines and the draws with their issue.
 */
public class HistoryData {

    public ArrayList<String> records = new ArrayList<String>();
    public ArrayList<Draw> draws = new ArrayList<Draw>();

    public static class Draw {
        public String issue;
        public String numbers;
    }
}
