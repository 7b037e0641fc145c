/*
 * Pairs one selection entry from SockerBallMatchData's market list with a LiveHorseView. Both
 * references are kept exactly as given, so callers can fetch the matching view for a selection, or
 * the other way round, from a single object.
 */
package com.sylevo.cp365.model;

import com.sylevo.cp365.caibodata.SockerBallMatchData;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;

public class SelectionViewPair {

    SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean selection;
    LiveHorseView view;

    public SelectionViewPair(SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean selection, LiveHorseView view) {
        this.selection = selection;
        this.view = view;
    }

    public SockerBallMatchData.MatchData.MarketIdsBean.SelectionListBean getSelection() {
        return selection;
    }

    public LiveHorseView getView() {
        return view;
    }
}
