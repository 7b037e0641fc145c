package com.sylevo.lottery.model;

/**
 * The result of one match of a jingcai bet: its id, score and result.
 */
public class MatchResult {

    public String matchId;
    public String score;
    public String result;
}
