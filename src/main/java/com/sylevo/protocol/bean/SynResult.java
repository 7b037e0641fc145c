package com.sylevo.protocol.bean;

import com.sylevo.caibo.db.Match;

import java.util.ArrayList;

/**
 * A sync of basketball matches (327): the changed matches and the seconds until the next sync.
 */
public class SynResult {

    public int interval;
    public ArrayList<Match> matchList = new ArrayList<Match>();
}
