/*
 * Wraps one MatchDetailsData reference so it can travel as a single object; the getter returns
 * that same reference.
 */
package com.sylevo.cp365.model;

import com.sylevo.cp365.caibodata.MatchDetailsData;

public class MatchDetailsHolder {

    MatchDetailsData matchDetails;

    public MatchDetailsHolder(MatchDetailsData matchDetails) {
        this.matchDetails = matchDetails;
    }

    public MatchDetailsData getMatchDetails() {
        return matchDetails;
    }
}
