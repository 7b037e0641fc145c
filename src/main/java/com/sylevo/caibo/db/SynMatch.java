package com.sylevo.caibo.db;

import java.util.Vector;

/**
 * A sync of the shown matches: new ones, changed ones and those not started.
 */
public class SynMatch {

    public Vector<Match> newList;
    public Vector<Match> oldList;
    public Vector<Match> noStartList;
}
