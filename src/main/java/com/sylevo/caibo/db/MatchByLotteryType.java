package com.sylevo.caibo.db;

import java.util.Vector;

/**
 * One page of the matches of a lottery and issue.
 */
public class MatchByLotteryType {

    public String issue;
    public Vector<Match> match_vecs = new Vector<Match>();
}
