/*
 * Represents one basketball row: ids, league and team names stay as read, while state, status,
 * bcbf and both scores have setters so the row can be updated without rebuilding it.
 * matchTeamColor is a public field, set or read directly.
 */
package com.sylevo.cp365.caibodata;

/**
 * One match row of the basketball score list (in ScoreLiveBasketMatchListData).
 */
public class ScoreliveBasketMatch {
    public String matchTeamColor;
    private String playId;
    private String liansainame;
    private String state;
    private String bcbf;
    private String status;
    /**
     * Scores are strings; compare them only after parsing, since as text "10" sorts before "9".
     */
    private String guestscore;
    private String hostscore;
    private String guestname;
    private String hostname;

    public String getPlayId() {
        return playId;
    }

    public String getLiansainame() {
        return liansainame;
    }

    public String getState() {
        return state;
    }

    public String getBcbf() {
        return bcbf;
    }

    public String getStatus() {
        return status;
    }

    public String getGuestscore() {
        return guestscore;
    }

    public String getHostscore() {
        return hostscore;
    }

    public void setBcbf(String bcbf) {
        this.bcbf = bcbf;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setGuestscore(String guestscore) {
        this.guestscore = guestscore;
    }

    public void setHostscore(String hostscore) {
        this.hostscore = hostscore;
    }

    public String getGuestname() {
        return guestname;
    }

    public String getHostname() {
        return hostname;
    }
}
