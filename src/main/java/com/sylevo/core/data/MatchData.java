package com.sylevo.core.data;

import com.sylevo.caibo.db.PKMatchInfo;

import java.util.ArrayList;

/**
 * The matches of the PK beginner's help.
 */
public class MatchData {

    public ArrayList<PKMatchInfo> items = new ArrayList<PKMatchInfo>();
}
