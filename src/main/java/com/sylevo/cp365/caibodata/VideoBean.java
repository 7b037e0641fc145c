/*
 * Carries one video post between screens as a Parcelable. Setters fill it, writeToParcel flattens
 * the fourteen strings in a fixed order, and CREATOR hands the parcel to the Parcel constructor,
 * which reads them back in that same order. Parcel strings carry no names, so the two orders must
 * match field for field, and a new field has to go in at the same position in both. videoUrl has
 * no setter; among the shown methods only the Parcel constructor gives it a value.
 */
package com.sylevo.cp365.caibodata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video post as the video screens pass it on (Parcelable extra); built from the news replies.
 */
public class VideoBean implements Parcelable {
    private String pic;
    private String post_id;
    private String title;
    private String video_time;
    private String click_like;
    private String content;
    private String comment_number;
    private String nick_name;
    private String create_time;
    private String logo;
    private String read_number;
    private String videoUrl;
    /**
     * content1 and user_name have setters but no getters; they still travel through the parcel
     * like every other field.
     */
    private String content1;
    private String user_name;

    public String getPic() {
        return pic;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_time() {
        return video_time;
    }

    public String getClick_like() {
        return click_like;
    }

    public String getContent() {
        return content;
    }

    public String getComment_number() {
        return comment_number;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getLogo() {
        return logo;
    }

    public String getRead_number() {
        return read_number;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setClick_like(String click_like) {
        this.click_like = click_like;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    /**
     * Empty bean for callers that fill it through the setters; every field starts null.
     */
    public VideoBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them; readString returns null for
     * a field that was null when written, so null values survive the round trip.
     */
    protected VideoBean(Parcel in) {
        pic = in.readString();
        post_id = in.readString();
        title = in.readString();
        video_time = in.readString();
        click_like = in.readString();
        content = in.readString();
        comment_number = in.readString();
        nick_name = in.readString();
        create_time = in.readString();
        logo = in.readString();
        read_number = in.readString();
        videoUrl = in.readString();
        content1 = in.readString();
        user_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format, pic first and user_name last, and the Parcel
        // constructor must read in the same sequence.
        dest.writeString(pic);
        dest.writeString(post_id);
        dest.writeString(title);
        dest.writeString(video_time);
        dest.writeString(click_like);
        dest.writeString(content);
        dest.writeString(comment_number);
        dest.writeString(nick_name);
        dest.writeString(create_time);
        dest.writeString(logo);
        dest.writeString(read_number);
        dest.writeString(videoUrl);
        dest.writeString(content1);
        dest.writeString(user_name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    /**
     * Required by Parcelable: the platform looks up this static field to rebuild a VideoBean from
     * an Intent extra or Bundle.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when an array of beans is
            // unparceled.
            return new VideoBean[size];
        }
    };
}
