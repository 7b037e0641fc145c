package com.sylevo.lottery.model;

import java.io.Serializable;

/**
 * One match of a 14-match or R9 bet: its picks (3 win, 1 draw, 0 lose) as a code and as flags.
 */
public class MatchItem implements Serializable {

    public String code;
    public boolean winSelected;
    public boolean drawSelected;
    public boolean loseSelected;
}
