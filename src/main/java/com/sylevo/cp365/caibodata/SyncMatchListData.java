package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.getSyncMatchList, CaiboApi.getSyncMatchList; the field names are the JSON keys.
 */
public class SyncMatchListData {
    private List<ScoreLiveMatch> newList;
    private List<ScoreLiveMatch> oldList;
    private List<ScoreLiveMatch> noStartList;

    public List<ScoreLiveMatch> getNewList() {
        return newList;
    }

    public List<ScoreLiveMatch> getOldList() {
        return oldList;
    }

    public List<ScoreLiveMatch> getNoStartList() {
        return noStartList;
    }
}
