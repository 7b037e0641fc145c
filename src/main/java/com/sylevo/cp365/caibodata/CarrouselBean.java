/*
 * Carries the carousel reply: a code and a list of entries. Each DataBean holds the match type
 * flag, both team names, the match time, image, type, link, code and play id. It implements
 * Parcelable, so an entry can travel in an Intent or Bundle. The parcel constructor reads the nine
 * strings in the exact order writeToParcel writes them.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * JSON reply of CaiboApi.getCarrousel; the field names are the JSON keys.
 */
public class CarrouselBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String isMatchType;
        private String hostName;
        private String awayName;
        private String matchTime;
        private String imgUrl;
        private String type;
        private String linkUrl;
        private String code;
        private String playId;

        public String getIsMatchType() {
            return isMatchType;
        }

        public String getHostName() {
            return hostName;
        }

        public String getAwayName() {
            return awayName;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getType() {
            return type;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getCode() {
            return code;
        }

        public String getPlayId() {
            return playId;
        }

        /**
         * This public no-argument constructor lets an entry be created without a Parcel, next to
         * the protected parcel constructor.
         */
        public DataBean() {
        }

        /**
         * Reads in the same order that writeToParcel writes. Adding or moving a field needs the
         * same change in both methods, or values land in the wrong fields.
         */
        protected DataBean(Parcel in) {
            isMatchType = in.readString();
            hostName = in.readString();
            awayName = in.readString();
            matchTime = in.readString();
            imgUrl = in.readString();
            type = in.readString();
            linkUrl = in.readString();
            code = in.readString();
            playId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(isMatchType);
            dest.writeString(hostName);
            dest.writeString(awayName);
            dest.writeString(matchTime);
            dest.writeString(imgUrl);
            dest.writeString(type);
            dest.writeString(linkUrl);
            dest.writeString(code);
            dest.writeString(playId);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild entries, e.g. through
         * getParcelableExtra; newArray lets arrays of entries be read back.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
