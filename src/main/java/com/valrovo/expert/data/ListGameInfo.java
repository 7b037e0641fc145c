/*
 * Wraps a result code and description around a list of GameInfo matches. Each GameInfo carries
 * match identity, team and league names, and several odds and handicap values, with a getter and
 * setter for each. As a Parcelable, writeToParcel and the Parcel constructor write and read the
 * same twenty-one fields in one fixed order, seventeen Strings then four ints. CREATOR rebuilds an
 * instance through that constructor.
 */
package com.valrovo.expert.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The matches a plan can be published on; a picked match travels between screens as a
 * Parcelable.
 */
public class ListGameInfo {

    private String resultCode;
    private String resultDesc;
    private List<GameInfo> result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<GameInfo> getResult() {
        return result;
    }

    /**
     * Unlike the other list items in this package, every field has a setter and there is a public
     * no-argument constructor, so an instance can be built or edited in code as well as rebuilt
     * from a Parcel.
     */
    public static class GameInfo implements Parcelable {

        private String cc_ID;
        private String daxiao_comityball;
        private String daxiao_sp;
        private String guest_NAME_SIMPLY;
        private String host_NAME_SIMPLY;
        private String league_ID;
        private String league_NAME_SIMPLY;
        private String match_DATE;
        private String match_ID;
        private String match_STATUS;
        private String match_TIME;
        private String play_ID;
        private String rang_QIU_SP;
        private String rangfen_comityball;
        private String rangfen_sp;
        private String rq;
        private String spf_SP;
        /**
         * These four ints default to 0 when never set, so 0 cannot be told apart from an absent
         * value; they are always written after all the Strings.
         */
        private int daxiao_fen;
        private int rangfen_sf;
        private int sheng_PING_FU;
        private int rang_QIU;

        public String getCc_ID() {
            return cc_ID;
        }

        public String getDaxiao_comityball() {
            return daxiao_comityball;
        }

        public String getDaxiao_sp() {
            return daxiao_sp;
        }

        public String getGuest_NAME_SIMPLY() {
            return guest_NAME_SIMPLY;
        }

        public String getHost_NAME_SIMPLY() {
            return host_NAME_SIMPLY;
        }

        public String getLeague_ID() {
            return league_ID;
        }

        public String getLeague_NAME_SIMPLY() {
            return league_NAME_SIMPLY;
        }

        public String getMatch_DATE() {
            return match_DATE;
        }

        public String getMatch_ID() {
            return match_ID;
        }

        public String getMatch_STATUS() {
            return match_STATUS;
        }

        public String getMatch_TIME() {
            return match_TIME;
        }

        public String getPlay_ID() {
            return play_ID;
        }

        public String getRang_QIU_SP() {
            return rang_QIU_SP;
        }

        public String getRangfen_comityball() {
            return rangfen_comityball;
        }

        public String getRangfen_sp() {
            return rangfen_sp;
        }

        public String getRq() {
            return rq;
        }

        public String getSpf_SP() {
            return spf_SP;
        }

        public int getDaxiao_fen() {
            return daxiao_fen;
        }

        public int getRangfen_sf() {
            return rangfen_sf;
        }

        public int getSheng_PING_FU() {
            return sheng_PING_FU;
        }

        public int getRang_QIU() {
            return rang_QIU;
        }

        public void setCc_ID(String cc_ID) {
            this.cc_ID = cc_ID;
        }

        public void setDaxiao_comityball(String daxiao_comityball) {
            this.daxiao_comityball = daxiao_comityball;
        }

        public void setDaxiao_sp(String daxiao_sp) {
            this.daxiao_sp = daxiao_sp;
        }

        public void setGuest_NAME_SIMPLY(String guest_NAME_SIMPLY) {
            this.guest_NAME_SIMPLY = guest_NAME_SIMPLY;
        }

        public void setHost_NAME_SIMPLY(String host_NAME_SIMPLY) {
            this.host_NAME_SIMPLY = host_NAME_SIMPLY;
        }

        public void setLeague_ID(String league_ID) {
            this.league_ID = league_ID;
        }

        public void setLeague_NAME_SIMPLY(String league_NAME_SIMPLY) {
            this.league_NAME_SIMPLY = league_NAME_SIMPLY;
        }

        public void setMatch_DATE(String match_DATE) {
            this.match_DATE = match_DATE;
        }

        public void setMatch_ID(String match_ID) {
            this.match_ID = match_ID;
        }

        public void setMatch_STATUS(String match_STATUS) {
            this.match_STATUS = match_STATUS;
        }

        public void setMatch_TIME(String match_TIME) {
            this.match_TIME = match_TIME;
        }

        public void setPlay_ID(String play_ID) {
            this.play_ID = play_ID;
        }

        public void setRang_QIU_SP(String rang_QIU_SP) {
            this.rang_QIU_SP = rang_QIU_SP;
        }

        public void setRangfen_comityball(String rangfen_comityball) {
            this.rangfen_comityball = rangfen_comityball;
        }

        public void setRangfen_sp(String rangfen_sp) {
            this.rangfen_sp = rangfen_sp;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public void setSpf_SP(String spf_SP) {
            this.spf_SP = spf_SP;
        }

        public void setDaxiao_fen(int daxiao_fen) {
            this.daxiao_fen = daxiao_fen;
        }

        public void setRangfen_sf(int rangfen_sf) {
            this.rangfen_sf = rangfen_sf;
        }

        public void setSheng_PING_FU(int sheng_PING_FU) {
            this.sheng_PING_FU = sheng_PING_FU;
        }

        public void setRang_QIU(int rang_QIU) {
            this.rang_QIU = rang_QIU;
        }

        /**
         * Leaves every String null and every int 0; fill it through the setters before parcelling
         * it.
         */
        public GameInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. A Parcel stores no field
         * names, so reordering, adding or removing a line here without the matching change there
         * shifts every later value into the wrong field. For example, swapping the daxiao_sp and
         * daxiao_comityball reads would swap their contents.
         */
        protected GameInfo(Parcel in) {
            cc_ID = in.readString();
            daxiao_comityball = in.readString();
            daxiao_sp = in.readString();
            guest_NAME_SIMPLY = in.readString();
            host_NAME_SIMPLY = in.readString();
            league_ID = in.readString();
            league_NAME_SIMPLY = in.readString();
            match_DATE = in.readString();
            match_ID = in.readString();
            match_STATUS = in.readString();
            match_TIME = in.readString();
            play_ID = in.readString();
            rang_QIU_SP = in.readString();
            rangfen_comityball = in.readString();
            rangfen_sp = in.readString();
            rq = in.readString();
            spf_SP = in.readString();
            // readInt never yields null, so an int that was never set round-trips as 0.
            daxiao_fen = in.readInt();
            rangfen_sf = in.readInt();
            sheng_PING_FU = in.readInt();
            rang_QIU = in.readInt();
        }

        /**
         * Writes seventeen Strings then four ints, matching the constructor's reads. writeString
         * accepts null and readString returns it, so null String fields survive the round trip.
         * The flags argument is not consulted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cc_ID);
            dest.writeString(daxiao_comityball);
            dest.writeString(daxiao_sp);
            dest.writeString(guest_NAME_SIMPLY);
            dest.writeString(host_NAME_SIMPLY);
            dest.writeString(league_ID);
            dest.writeString(league_NAME_SIMPLY);
            dest.writeString(match_DATE);
            dest.writeString(match_ID);
            dest.writeString(match_STATUS);
            dest.writeString(match_TIME);
            dest.writeString(play_ID);
            dest.writeString(rang_QIU_SP);
            dest.writeString(rangfen_comityball);
            dest.writeString(rangfen_sp);
            dest.writeString(rq);
            dest.writeString(spf_SP);
            dest.writeInt(daxiao_fen);
            dest.writeInt(rangfen_sf);
            dest.writeInt(sheng_PING_FU);
            dest.writeInt(rang_QIU);
        }

        /**
         * Returns 0 because no field is a file descriptor, the only content the
         * CONTENTS_FILE_DESCRIPTOR bit reports.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR when unparcelling, so it must stay public,
         * static and named exactly so.
         */
        public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
            @Override
            public GameInfo createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, so the field-order rule there governs this
                // path too.
                return new GameInfo(in);
            }

            @Override
            public GameInfo[] newArray(int size) {
                // Only allocates the array with null slots; the framework fills each element
                // through createFromParcel.
                return new GameInfo[size];
            }
        };
    }
}
