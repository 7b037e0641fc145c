package com.sylevo.net.bean;

/**
 * A prize pack won: its kind, content, where it came from and when.
 */
public class PrizePack {

    public String kind;
    public String content;
    public String source;
    public String time;
}
