package com.sylevo.cp365.lottery;

/**
 * Turns a post's HTML-ish content into plain display text: line-break tags become new lines, the
 * other tags are dropped and the common entities are decoded. Emoticon codes such as [F12] stay.
 */
public class ContentFormatter {

    public static String format(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p>", "\n")
                .replaceAll("<[^>]*>", "");
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
