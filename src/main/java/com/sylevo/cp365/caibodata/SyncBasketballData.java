package com.sylevo.cp365.caibodata;

import java.util.List;

/**
 * JSON reply of CaiboApi.syncBasketballMatches; the field names are the JSON keys.
 */
public class SyncBasketballData {
    private List<ScoreliveBasketMatch> basketMatches;
    private int refreshtime;

    public List<ScoreliveBasketMatch> getBasketMatches() {
        return basketMatches;
    }

    public int getRefreshtime() {
        return refreshtime;
    }
}
