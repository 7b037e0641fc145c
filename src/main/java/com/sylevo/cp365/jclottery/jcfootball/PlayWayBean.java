/*
 * Carries one play-way entry, its label and play type byte, through an Android Parcel so it can be
 * passed between components and rebuilt by CREATOR.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One play way of the play-way picker: its label and its play type code.
 */
public class PlayWayBean implements Parcelable {
    public String name;
    public byte type;

    public PlayWayBean(String name, byte type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Reads the name and then the type, the same order writeToParcel writes them; changing one
     * order without the other misreads the parcel.
     */
    protected PlayWayBean(Parcel in) {
        name = in.readString();
        type = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayWayBean> CREATOR = new Creator<PlayWayBean>() {
        @Override
        public PlayWayBean createFromParcel(Parcel in) {
            return new PlayWayBean(in);
        }

        @Override
        public PlayWayBean[] newArray(int size) {
            return new PlayWayBean[size];
        }
    };
}
