/*
 * Holds one feed post, and for a repost the original post's fields carry the _ref suffix. Several
 * getters fall back to a second field when the first is empty: time, topic id, repost count and
 * body text. getContent and getRootContent both pass the text through replaceEmoticon first, which
 * turns face-image tags into bracketed codes, and then through ContentFormatter.format. The
 * isHave* checks only test whether the id and attachment fields are present.
 */
package com.sylevo.cp365.caibodata;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.sylevo.cp365.lottery.ContentFormatter;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 推文信息
 */
public class Tweet implements Serializable {

    public String userid;
    public String content_ref;
    public String nick_name;
    public String date_created_ref;
    public String intro;
    public String count_pl;
    public String count_dz;
    /**
     * Private, and read only as the fallback in getFormateTime when timeformate is empty.
     */
    private String date_created;
    public String nick_name_ref;
    public String type;
    public String vip;
    public String newstitle;
    public String topicid;
    public String news_type;
    public String type_news1;
    public String topicid_ref;
    public String count_zf;
    public String count_sc;
    public String count_sc_ref;
    public String count_zf_ref;
    public String count_pl_ref;
    public String lottery_id;
    public String orignal_id;
    public String image_b;
    public String image_s;
    public String attach;
    public String attach_small;
    public String attach_ref;
    public String source;
    public String source_ref;
    public String oriDelFlag;
    public String timeformate;
    public String oriDelMsg;
    public String praisestate;
    public String lottery_id_ref;
    public String mid_image;
    public String mid_image_ref;
    /**
     * Used only when content is empty; if both are empty, getContent formats an empty body.
     */
    private String rec_content;
    public String content;
    public String attach_small_ref;
    public String attach_type;
    public String attach_type_ref;
    public String issue;
    public String blogtype;
    public String blogCount;
    /**
     * Private, and read only by getTopicid when topicid is empty.
     */
    private String id;
    /**
     * Private, and read only by getRetweetCount as the fallback when count_zf is empty.
     */
    private String count_zt;
    public String isCc;

    public String getFormateTime() {
        // Returns date_created unchanged when timeformate is empty, so the result can be null if
        // both are unset.
        return TextUtils.isEmpty(timeformate) ? date_created : timeformate;
    }

    public String getTopicid() {
        return TextUtils.isEmpty(topicid) ? id : topicid;
    }

    public String getRetweetCount() {
        // For example, count_zf "" and count_zt "5" give "5". If both are empty, the raw count_zt
        // value, possibly null, is returned.
        return TextUtils.isEmpty(count_zf) ? count_zt : count_zf;
    }

    public String getContent() {
        // If both content and rec_content are null, an empty string is used instead.
        String c = TextUtils.isEmpty(content) ? rec_content : content;
        // Emoticon tags are replaced before formatting, so the formatter sees codes like [F12]
        // rather than HTML image tags.
        return ContentFormatter.format(replaceEmoticon(Optional.fromNullable(c).or("") + " "));
    }

    public String getRootContent() {
        // No fallback field here. A null content_ref becomes a single space before it is converted
        // and formatted.
        return ContentFormatter.format(replaceEmoticon(Optional.fromNullable(content_ref).or("") + " "));
    }

    /**
     * 是否有根微博
     */
    public boolean isHaveRoot() {
        // An id of "0" counts as having no root post, the same as a null or empty id.
        return !TextUtils.isEmpty(orignal_id) && !orignal_id.equals("0");
    }

    /**
     * 是否有图片
     */
    public boolean isHaveImage() {
        return !TextUtils.isEmpty(attach);
    }

    /**
     * 根微博是否有图片
     */
    public boolean isHaveRootImage() {
        return !TextUtils.isEmpty(attach_ref);
    }

    /**
     * 表情解析
     */
    private static Pattern mEmoticonPattern = Pattern.compile("<img src=\"http://([\\w-]+\\.)+[\\w-]+(/[./?%&=]*)?/style/images/faces/F[0-9]+.gif\"/>");

    /**
     * 表情替换
     */
    public static String replaceEmoticon(String source) {
        // Output is built in tb, while temp marks where the source text after the previous match
        // begins.
        StringBuffer tb = new StringBuffer();
        Matcher m = mEmoticonPattern.matcher(source);
        int temp = 0, start, end;
        while (m.find()) {
            start = m.start();
            end = m.end();
            // A match with zero width or a negative start is skipped without moving temp, so its
            // text is copied later with the following segment.
            if (end <= start || start < 0) {
                continue;
            }
            // Copies the plain text between the previous tag and this one unchanged.
            tb.append(source.substring(temp, start));
            temp = end;

            String str = source.substring(start, end);
            // Keeps the characters from the last "F" up to ".gif". For a tag ending in
            // F12.gif"/> this gives "F12", so the output is "[F12]".
            str = str.substring(str.lastIndexOf("/F") + 1, str.length() - 7);
            tb.append("[");
            tb.append(str);
            tb.append("]");
        }
        // Copies what follows the last tag. With no tags at all, temp stays 0 and the whole source
        // is returned, so "hi" gives "hi".
        if (temp < source.length()) {
            tb.append(source.subSequence(temp, source.length()));
        }
        return tb.toString();
    }
}
