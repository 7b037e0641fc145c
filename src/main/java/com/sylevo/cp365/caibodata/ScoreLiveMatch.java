/*
 * Represents one match row from a score list that can be updated in place: setters cover status,
 * caiguo, both scores, start, matchId and attention, while league and team names are read-only.
 * isTitle and matchBgType are public fields that can be read or set directly. hasTextLive and
 * hasVideoLive turn the string flags into booleans.
 */
package com.sylevo.cp365.caibodata;

/**
 * One match row of the score lists (in ScoreLiveListData / SyncMatchListData); textLive / videoLive "1" mark a text or video live.
 */
public class ScoreLiveMatch {
    private String start;
    private String matchId;
    /**
     * Defaults to false; being public, it is read and written directly rather than through
     * accessors.
     */
    public boolean isTitle;
    private String lotteryId;
    private String status;
    private String caiguo;
    private String scoreHost;
    private String awayHost;
    public String matchBgType;
    private String matchTeamColor;
    private String matchTime;
    private String liveUrl;
    private String issue;
    private String isQbt;
    private String isAttention;
    private String leagueName;
    private String home;
    private String away;
    private String textLive;
    private String videoLive;

    public String getStart() {
        return start;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getStatus() {
        return status;
    }

    public String getCaiguo() {
        return caiguo;
    }

    public String getScoreHost() {
        return scoreHost;
    }

    public String getAwayHost() {
        return awayHost;
    }

    public void setMatchTeamColor(String matchTeamColor) {
        this.matchTeamColor = matchTeamColor;
    }

    /**
     * Writes the same field as the public matchBgType, so setting it either way has the same
     * effect.
     */
    public void setMatchBgType(String matchBgType) {
        this.matchBgType = matchBgType;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getIssue() {
        return issue;
    }

    public String getIsQbt() {
        return isQbt;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCaiguo(String caiguo) {
        this.caiguo = caiguo;
    }

    public void setScoreHost(String scoreHost) {
        this.scoreHost = scoreHost;
    }

    public void setAwayHost(String awayHost) {
        this.awayHost = awayHost;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getHome() {
        return home;
    }

    public String getAway() {
        return away;
    }

    /**
     * Compares with "1" from the constant side, so a null or missing textLive gives false instead
     * of throwing; "0" also gives false.
     */
    public boolean hasTextLive() {
        return "1".equals(textLive);
    }

    /**
     * Same rule as hasTextLive: only the exact string "1" counts, so " 1" or "true" give false.
     */
    public boolean hasVideoLive() {
        return "1".equals(videoLive);
    }
}
