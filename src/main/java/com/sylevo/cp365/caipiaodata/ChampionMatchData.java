/*
 * Decodes a reply with id 2608 from a DataInputStream into an object with eight string fields,
 * which callers then read through the getters. parse reads the values strictly in stream order. It
 * logs and drops a leading time string, and it skips one more string before the match id, so every
 * read has to stay where it is. It returns null when the stream is null, when the id is anything
 * else, or when any read throws, and it does not close the stream.
 */
package com.sylevo.cp365.caipiaodata;

import com.valrovo.corelib.util.LogUtils.Logger;
import com.zentarex.common.io.DataReader;

import java.io.DataInputStream;

/**
 * 冠军赛事
 */
public class ChampionMatchData {


    String deadLine;    //截止期
    String gameName;    //游戏名称
    String teamInfo;    //球队列表
    String teamNum;    //冠军赛事球队数
    String unSaleTeams;  //冠军赛事球队未出售的球队数
    String matchNo;      // 冠军赛事场次
    String matchId;      //冠军赛事赛事ID
    String odds;         // 球队赔率

    /**
     * Each setter runs as its value arrives. If a read fails, the half-filled object is dropped
     * and null is returned instead of a partial record.
     */
    public static ChampionMatchData parse(DataInputStream dis, short id) {


        if (dis == null) {
            Logger.debug("dis", "dis" + dis);
            return null;
        }
        ChampionMatchData m = new ChampionMatchData();


        try {
            if (id == 2608) {

                // This first string is read only so it can be logged. Removing the read would
                // shift every later field by one value.
                Logger.debug("ChampionMatchData", "systemTime = " + DataReader.readString(dis));
                m.setDeadLine(DataReader.readString(dis));
                m.setGameName(DataReader.readString(dis));
                // The team list, team count and unsold-team count use readText, as the odds do
                // below. The other fields use readString, and changing the reader for any one
                // field would misalign all the fields after it.
                m.setTeamInfoList(DataReader.readText(dis));
                m.setTeamNum(DataReader.readText(dis));
                m.setUnSaleTeam(DataReader.readText(dis));
                m.setMatchNum(DataReader.readString(dis));

                // 未使用的字段
                DataReader.readString(dis);
                // The match id comes right after the skipped string, so those two reads have to
                // stay together and in this order.
                m.setMatchId(DataReader.readString(dis));
                m.setOdds(DataReader.readText(dis));

                return m;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached both for an id other than 2608 and after an exception, so the
        // return value alone cannot tell the caller which one happened.
        return null;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public String getGameName() {
        return gameName;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchNum() {
        return matchNo;
    }

    public String getOdds() {
        return odds;
    }

    public String getTeamInfoList() {
        return teamInfo;
    }

    public String getTeamNum() {
        return teamNum;
    }

    public String getUnSaleTeam() {
        return unSaleTeams;
    }


    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchNum(String matchNo) {
        this.matchNo = matchNo;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setTeamInfoList(String teamInfo) {
        this.teamInfo = teamInfo;
    }

    public void setTeamNum(String teamNum) {
        this.teamNum = teamNum;
    }

    public void setUnSaleTeam(String unSaleTeams) {
        this.unSaleTeams = unSaleTeams;
    }

    @Override
    public String toString() {
        return "ChampionMatchData{" +
                "deadLine='" + deadLine + '\'' +
                ", gameName='" + gameName + '\'' +
                ", teamInfo='" + teamInfo + '\'' +
                ", teamNum='" + teamNum + '\'' +
                ", unSaleTeams='" + unSaleTeams + '\'' +
                ", matchNo='" + matchNo + '\'' +
                ", matchId='" + matchId + '\'' +
                ", odds='" + odds + '\'' +
                '}';
    }
}
