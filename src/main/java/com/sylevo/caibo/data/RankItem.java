/*
 * Holds one team's row as public strings copied straight from the reply, with no parsing or
 * checks.
 */
package com.sylevo.caibo.data;

/**
 * One row of a league table.
 */
public class RankItem {

    public String rank;
    public String teamId;
    public String teamName;
    public String matches;
    public String win;
    public String draw;
    public String lose;
    public String winRatio;
    public String score;
    public String color;
}
