package com.sylevo.caibo.data;

import com.sylevo.caibo.model.PredictionData;

import java.util.ArrayList;

/**
 * The standings page of a match (reply 824): the league table (type "1") or the cup groups of
 * both teams, with their last ranks and colour keys. Reply 824 also answers the prediction of a
 * match, so the status of PredictionData comes with it.
 */
public class RankInfo extends PredictionData {

    public String code;
    public String type;
    public String leagueName;
    public String seasonName;
    public String hostTeamId;
    public String guestTeamId;
    public String hostName;
    public String guestName;
    public String hostLeague;
    public String guestLeague;
    public String hostLastRank;
    public String guestLastRank;
    public ArrayList<RankItem> leagueRows = new ArrayList<RankItem>();
    public ArrayList<RankItem> hostRanges = new ArrayList<RankItem>();
    public ArrayList<RankItem> guestRanges = new ArrayList<RankItem>();
    public ArrayList<RankItem> hostGroupRows = new ArrayList<RankItem>();
    public ArrayList<RankItem> guestGroupRows = new ArrayList<RankItem>();
    public ArrayList<ColorRemark> colorRemarks = new ArrayList<ColorRemark>();
}
