package com.sylevo.caibo.db;

import com.zentarex.common.util.json.JsonObject2;

/**
 * One match of a PK issue with its European odds and the user's picks (win, draw, lose).
 */
public class PKMatchInfo {

    public String mLeagueName;
    public String mGameStartDate;
    public String mHostName;
    public String mGuestName;
    public String mEurWin;
    public String mEurDraw;
    public String mEurLost;
    private String changciId;

    /** Picks of the confirm screen. */
    public boolean winbtn;
    public boolean drawbtn;
    public boolean losebtn;

    /** Picks of the match list. */
    public Pick winbtn1 = new Pick();
    public Pick drawbtn1 = new Pick();
    public Pick losebtn1 = new Pick();

    public static class Pick {
        public boolean selected;
    }

    public void setChangciId(String changciId) {
        this.changciId = changciId;
    }

    /**
     * Reads a match from its JSON object, under the same keys as the field names.
     */
    public static PKMatchInfo parsePKMatchInfo(JsonObject2 json) {
        PKMatchInfo info = new PKMatchInfo();
        info.mLeagueName = json.optString("mLeagueName");
        info.mGameStartDate = json.optString("mGameStartDate");
        info.mHostName = json.optString("mHostName");
        info.mGuestName = json.optString("mGuestName");
        info.mEurWin = json.optString("mEurWin");
        info.mEurDraw = json.optString("mEurDraw");
        info.mEurLost = json.optString("mEurLost");
        info.changciId = json.optString("changciId");
        return info;
    }
}
