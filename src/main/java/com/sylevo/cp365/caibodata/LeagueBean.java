/*
 * Holds a league name and its count and moves them between screens through a Parcel. writeToParcel
 * writes the name then the count, and the Parcel constructor reads them back in that same order.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A league of the score filter with its match count; passed between screens as a Parcelable.
 */
public class LeagueBean implements Parcelable {
    private String league_name;
    private String league_count;

    public String getLeague_name() {
        return league_name;
    }

    public String getLeague_count() {
        return league_count;
    }

    public LeagueBean() {
    }

    /**
     * Reads must follow the write order exactly; swapping them would put the count into
     * league_name.
     */
    protected LeagueBean(Parcel in) {
        league_name = in.readString();
        league_count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(league_name);
        dest.writeString(league_count);
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static field to rebuild LeagueBean objects and arrays from a Parcel.
     */
    public static final Creator<LeagueBean> CREATOR = new Creator<LeagueBean>() {
        @Override
        public LeagueBean createFromParcel(Parcel in) {
            return new LeagueBean(in);
        }

        @Override
        public LeagueBean[] newArray(int size) {
            return new LeagueBean[size];
        }
    };
}
