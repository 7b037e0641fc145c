package com.sylevo.data.response;

import com.sylevo.caibo.db.PKMatchInfo;

import java.util.ArrayList;

/**
 * The matches of a PK issue (1639).
 */
public class MatchListResponse {

    public ArrayList<PKMatchInfo> matchList = new ArrayList<PKMatchInfo>();
}
